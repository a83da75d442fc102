/*
 * Downloads an installer from the URL in the apk_url extra, then asks the system to install it.
 * onStartCommand hands the work to a new thread. That thread calls downloadApk, calls installApk
 * only when a file came back, and stops the service either way. Each download overwrites the same
 * file name in the external files directory, or in the cache directory when that is unavailable.
 */
package cn.com.quamelio.manager.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import cn.com.quamelio.manager.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并请求系统安装
 * 启动时传入 "apk_url"
 */
public class DownApkService extends Service {

    /**
     * 安装包文件名
     */
    private static final String APK_NAME = "manager_update.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String apkUrl = intent.getStringExtra("apk_url");
        // 在子线程中下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apkFile = downloadApk(apkUrl);
                if (apkFile != null) {
                    installApk(apkFile);
                }
                // Runs after both success and failure, so a failed download doesn't leave the
                // service running.
                stopSelf();
            }
        }).start();
        // The system won't recreate the service after a kill, so onStartCommand is never called
        // again with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * 下载安装包到应用的外部文件目录（没有时用缓存目录）
     * @param apkUrl 下载地址
     * @return 下载好的文件，失败为null
     */
    private File downloadApk(String apkUrl) {
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = getCacheDir();
        }
        File apkFile = new File(dir, APK_NAME);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            conn.disconnect();
            Logger.d("安装包下载完成--------》" + apkFile.getAbsolutePath());
            return apkFile;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a bad URL or an HTTP error thrown by getInputStream, yields
            // null, which skips the install.
            return null;
        }
    }

    /**
     * 请求系统安装
     * @param apkFile 安装包
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
