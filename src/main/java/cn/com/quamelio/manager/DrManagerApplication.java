/*
 * Sets up app-wide services when the process starts and hands them out: a Volley request queue
 * with an image loader over it, a Universal Image Loader setup, a periodic location client, crash
 * reporting and map SDK init. onCreate runs these steps in a fixed order, and the instance getters
 * return usable objects only after it has run. The database master and session are kept in static
 * fields and opened lazily on first request, so every caller shares one writable database and one
 * session.
 */
package cn.com.quamelio.manager;

import android.app.Application;
import android.content.Context;

import cn.com.quamelio.manager.map.AppLocationListener;
import cn.com.quamelio.manager.net.LruImageCache;
import cn.com.quamelio.manager.utils.Logger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 壳应用的Application
 * @class_name DrManagerApplication.java
 */
public class DrManagerApplication extends Application {
    /**
     * 本实例
     */
    public static DrManagerApplication instance = null;
    /**
     * 消息队列
     */
    private RequestQueue mRequestQueue;
    /**
     * 图片加载器
     */
    private ImageLoader mImageLoader;
    /**
     * 图片加载器Universal
     */
    private com.nostra13.universalimageloader.core.ImageLoader mUniversalImageLoader;
    /**
     * 定位监听器
     */
    private AppLocationListener mLocListener;
    /**
     * 定位控制器
     */
    private LocationClient mLocClient;
    /**
     * 定位控制选项
     */
    private LocationClientOption mOption;
    /**
     * Bean工厂
     */
    private static DaoMaster mDaoMaster;
    /**
     * Bean工厂
     */
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        // The request queue is created before initImageLoader because the Volley ImageLoader is
        // built over mRequestQueue. The map SDK is initialized before initLocal creates its
        // location client.
        super.onCreate();
        //初始化引用
        instance = this;
        //初始化地图SDK
        SDKInitializer.initialize(getApplicationContext());
        //请求队列
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        //腾讯唯一标识
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true);
        //图片加载器
        initImageLoader();
        //图片加载器（Universal）
        initUniversalImageLoader();
        //本地定位
        initLocal();
    }

    /**
     * 获取本实例
     * @return 本实例
     */
    public static DrManagerApplication getInstance() {
        if (null == instance) {
            instance = new DrManagerApplication();
        }
        return instance;
    }

    /**
     * 初始化定位信息
     */
    public void initLocal() {
        // The listener is registered on the client before any options are set, and the options
        // take effect through setLocOption at the end.
        mLocClient = new LocationClient(getApplicationContext());
        mLocListener = new AppLocationListener(getApplicationContext());
        mLocClient.registerLocationListener(mLocListener);
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        // 30 * 1000 = 30000 ms, so a fix is requested every 30 seconds, with GPS on, address
        // lookup on and results in bd09ll coordinates.
        mOption.setScanSpan(30 * 1000);
        mOption.setIsNeedAddress(true);
        mLocClient.setLocOption(mOption);
    }

    /**
     * 获取位置监听器
     * @return 位置监听器
     */
    public AppLocationListener getLocListener() {
        // Null until initLocal has run.
        return mLocListener;
    }

    /**
     * 开始定位
     */
    public void startLoc() {
        // This guard covers calls made before initLocal has run, while the client is still null.
        if (null != mLocClient) {
            mLocClient.start();
            Logger.d("开始定位");
        }
    }

    /**
     * 停止定位
     */
    public void stopLoc() {
        if (null != mLocClient) {
            mLocClient.stop();
            Logger.d("停止定位");
        }
    }

    /**
     * 请求定位
     */
    public void requestLoc() {
        if (null != mLocClient) {
            mLocClient.requestLocation();
        }
    }

    /**
     * 本地定位周期
     * @param scanSpan 扫描周期
     */
    public void modifyLocalScanSpan(int scanSpan) {
        // Checking only mOption is enough, because initLocal assigns mLocClient before mOption, so
        // a non-null option implies a client. The new span, in milliseconds, takes effect only
        // when the option is set on the client again.
        if (null != mOption) {
            mOption.setScanSpan(scanSpan);
            mLocClient.setLocOption(mOption);
        }
    }

    /**
     * 初始化图片加载器
     */
    private void initImageLoader() {
        //初始化图片缓存队列
        LruImageCache lruImageCache = LruImageCache.getInstance();
        //初始化图片加载器
        mImageLoader = new ImageLoader(mRequestQueue, lruImageCache);
    }

    /**
     * 初始化图片加载器（Universal）
     */
    private void initUniversalImageLoader() {
        // UNIVERSAL
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app_icon)
                .showImageOnFail(R.drawable.app_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files. Images
        // with an empty URI or a failed load show the app icon.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * 获取消息队列
     * @return 消息队列
     */
    public RequestQueue getQueue() {
        return this.mRequestQueue;
    }

    /**
     * 获取图片加载器
     * @return 图片加载器
     */
    public ImageLoader getImageLoader() {
        return this.mImageLoader;
    }

    /**
     * 获取图片加载器（Universal）
     * @return 图片加载器
     */
    public com.nostra13.universalimageloader.core.ImageLoader getUniversalImageLoader() {
        // This returns the same global singleton that initUniversalImageLoader configured. It is only
        // usable after onCreate has run.
        if (null == mUniversalImageLoader) {
            mUniversalImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        }
        return mUniversalImageLoader;
    }

    /**
     * 获取Master实例
     */
    public static DaoMaster getDaoMaster(Context context) {
        // The first call opens the writable database named dr_workbench_manager, creating it if
        // needed. Later calls ignore context and return the same master.
        if (null == mDaoMaster) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "dr_workbench_manager", null);
            mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    /**
     * 获取Session实例
     */
    public static DaoSession getDaoSession(Context context) {
        // One session is cached for the process, so all callers share its identity caches. The
        // master is opened first if no earlier getDaoMaster call did so.
        if (null == mDaoSession) {
            if (null == mDaoMaster) {
                mDaoMaster = getDaoMaster(context);
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

}
