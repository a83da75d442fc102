/*
 * Opens the camera in onResume and releases it in onPause, showing its preview on a SurfaceView
 * and receiving every preview frame in onPreviewFrame. The surface can become ready before or
 * after the camera opens, so mHasSurface and surfaceCreated together make sure setPreviewDisplay
 * runs once both exist. Each frame goes to a shared QRCodeReader. The first frame that both
 * decodes and decrypts ends the activity with RESULT_OK and the plaintext under "result", and a
 * failed frame just waits for the next one. If the camera cannot be opened, the activity finishes
 * without setting a result.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.utils.DESUtils;
import cn.com.quamelio.manager.utils.Logger;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描会议签到二维码：逐帧解码相机预览，解出的内容用DESUtils解密后以"result"返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private boolean mHasSurface;
    /**
     * Preview size is read once in onResume and used to interpret each frame buffer's layout.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * A single reader is reused for every frame and reset after each attempt.
     */
    private QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null on devices without a back-facing camera; the next call
            // then throws and the catch finishes the activity.
            mCamera = Camera.open();
            // Rotates only the on-screen preview to portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            // Registered before startPreview so that the earliest frames are delivered too.
            mCamera.setPreviewCallback(this);
            // When resuming with a surface that still exists, surfaceCreated will not fire again,
            // so the preview display is attached here.
            if (mHasSurface) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
            mCamera.startPreview();
        } catch (Exception e) {
            // 相机无法打开
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is removed before release so that no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so that surfaceCreated and onPreviewFrame see that no camera is open.
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Recorded so that an onResume which runs after this point attaches the display itself.
        mHasSurface = true;
        // 预览已在onResume开始，此时补设一次预览画面
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated to attach the display.
        mHasSurface = false;
    }

    /**
     * 每一帧预览（NV21）尝试解码，未识别出二维码或解密失败则等待下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // Uses the whole frame with no crop: for NV21 the first width*height bytes are the
            // luminance plane; for example, a 640x480 preview reads the first 307200 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                    0, 0, mPreviewWidth, mPreviewHeight, false);
            // decode throws when no QR code is found, which goes to the empty catch, so scanning
            // simply continues.
            Result rawResult = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // A code that does not decrypt with DESUtils.KEY also ends in the catch and is treated
            // like a frame with no code.
            String result = DESUtils.decryptDES(rawResult.getText(), DESUtils.KEY);
            Logger.d("扫描结果：" + result);

            if (mCamera != null) {
                // Stops further frames so that a later frame cannot set the result again while the
                // activity is finishing.
                mCamera.setPreviewCallback(null);
            }
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // 本帧没有可用的二维码
        } finally {
            // Runs after every attempt, whether it succeeded or failed, so state left by one
            // frame's decode does not carry into the next.
            mReader.reset();
        }
    }
}
