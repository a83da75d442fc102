/*
 * Process-wide in-memory bitmap cache for Volley's ImageLoader, keyed by URL. It evicts the least
 * recently used images once their total byte size passes an eighth of the VM heap limit.
 */
package cn.com.quamelio.manager.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片内存缓存
 */
public class LruImageCache implements ImageLoader.ImageCache {

    /**
     * 本实例
     */
    private static LruImageCache mInstance;
    /**
     * 图片缓存，以url为键
     */
    private LruCache<String, Bitmap> mMemoryCache;

    private LruImageCache() {
        // 缓存大小取可用内存的八分之一
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // maxSize is in bytes; for example, a 256 MB heap limit gives a 32 MB cache. sizeOf must
        // also return bytes for the limit to hold.
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Example: a 100×100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * 获取本实例
     * @return 本实例
     */
    public static LruImageCache getInstance() {
        if (null == mInstance) {
            mInstance = new LruImageCache();
        }
        return mInstance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }
}
