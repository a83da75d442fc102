/*
 * Renders text as a black-and-white QR code bitmap, optionally stamps a logo in the center, and
 * writes the result as a PNG file. Any failure is printed and reported as false.
 */
package cn.com.quamelio.manager.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class QRCodeUtil {

    /**
     * 生成二维码图片并保存为PNG文件
     *
     * @param content  二维码内容
     * @param width    宽度（像素）
     * @param height   高度（像素）
     * @param logo     中间的图标，可为null
     * @param filePath 保存路径
     * @return 文件写入成功返回true
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded; margin 1 keeps a one-module
            // quiet zone around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // QRCodeWriter scales the matrix to the requested width and height, so x and y below
            // index output pixels directly.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row: for width 300, pixel x 2, y 1 is at index 302.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 图标画在中间，边长为二维码的1/5
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                int logoW = width / 5;
                int logoH = height / 5;
                // The logo is scaled into a centered box one fifth of each side. For 300×300, that
                // box is (120,120) to (180,180).
                canvas.drawBitmap(logo, null, new Rect((width - logoW) / 2, (height - logoH) / 2,
                        (width + logoW) / 2, (height + logoH) / 2), null);
            }

            FileOutputStream out = new FileOutputStream(filePath);
            // compress returns false when the PNG couldn't be written, and that value becomes the
            // result.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
