/*
 * File-backed JSON cache in which each key maps to a file of the same name in an ACache folder
 * under the app cache directory. Each file holds the UTF-8 text of a JSONObject. get builds a
 * fresh instance on every call, but every instance points at the same folder, so a value written
 * through one can be read through any other. Write and read errors are printed and swallowed, and
 * reads then return null.
 */
package cn.com.quamelio.manager.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：应用缓存目录下 ACache 文件夹，每个 key 一个文件，内容为 JSON 文本
 */
public class ACache {

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // mkdirs runs on every get and is harmless when the folder already exists.
        mCacheDir.mkdirs();
    }

    /**
     * 取缓存实例，同一应用的实例读写同一目录
     * @param context
     * @return 缓存实例
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * 保存 JSONObject，同一 key 覆盖上一次的内容
     * @param key 缓存名（如接口名）
     * @param value 要保存的数据
     */
    public void put(String key, JSONObject value) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates, so a second put for the same key replaces the file
            // rather than appending to it.
            out = new FileOutputStream(new File(mCacheDir, key));
            out.write(value.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取 JSONObject
     * @param key 缓存名
     * @return 没有缓存或内容无法解析时为 null
     */
    public JSONObject getAsJSONObject(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than requested, so the loop repeats until the buffer is
            // full or the stream ends early.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded.
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
