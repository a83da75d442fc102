/*
 * Launch screen flow. The push SDK is initialised in onCreate. When the window first gains focus,
 * the logo animation plays, then the text block slides up, and only after that ends is the version
 * check posted. The check's success callback or any network error posts NEXT_PAGE to the handler,
 * which picks the next screen from the stored token and finishes this activity. mLogoAnimation
 * also serves as the run-once marker for the focus callback.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.request.VersionRequestBean;
import cn.com.quamelio.manager.bean.response.VersionResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.service.DownApkService;
import cn.com.quamelio.manager.utils.PhoneInfoUtil;

import com.igexin.sdk.PushManager;

/**
 * Loading page. Plays the logo animation and checks for a new version,
 * then opens HomeActivity if a token is stored, otherwise LoginActivity.
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Non-null once the first focus callback has built the animations, and onWindowFocusChanged
     * uses that to skip later calls.
     */
    private Animation mLogoAnimation;
    private Animation mTextAnimation;

    private ImageView mLogoIv;
    private LinearLayout mTextLayout;

    /**
     * The only message code the handler acts on. Both the success path and the error path send it.
     */
    private final int NEXT_PAGE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenTopicBar();
        setView(R.layout.activity_loading);
        setSwipeBackEnable(false);

        // Uses the application context rather than this activity, which finishes as soon as
        // navigation happens.
        PushManager.getInstance().initialize(this.getApplicationContext());
        initView();
    }

    private void initView() {
        mLogoIv = (ImageView) findViewById(R.id.iv_logo);
        mTextLayout = (LinearLayout) findViewById(R.id.ll_text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained more than once, for example after a dialog closes. Without this
        // guard the animations and the version request would run again.
        if (mLogoAnimation != null) {
            return;
        }
        mLogoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_fadeout);
        // Starts the text block shifted down by its own measured height and moves it back to 0.
        // For a height of 120 px it slides up 120 px over 500 ms. The height is read here because
        // the layout has been measured by the time the window has focus.
        mTextAnimation = new TranslateAnimation(0, 0, mTextLayout.getHeight(), 0);
        mTextAnimation.setDuration(500);
        mLogoIv.startAnimation(mLogoAnimation);
        mLogoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the second animation to the end of the first.
                mTextLayout.startAnimation(mTextAnimation);
                mLogoIv.setVisibility(View.VISIBLE);
            }
        });

        mTextAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextLayout.setVisibility(View.VISIBLE);
                // The version check starts only after both animations finish, so the screen change
                // never cuts an animation short.
                requestVersion();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEXT_PAGE:
                    // A non-empty stored token skips the login screen.
                    if (!TextUtils.isEmpty(mUserPreferences.getToken())) {
                        Intent intent1 = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the loading screen from the back stack.
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private void requestVersion(){
        VersionRequestBean requestBean = new VersionRequestBean();
        // Sends the installed version name, and the server decides through its flag whether an
        // update exists.
        requestBean.setVersion(PhoneInfoUtil.getVersionName(getApplicationContext()));
        RequestJsonObject request = new RequestJsonObject(
                "system.check.app.android.manager.version",requestBean);
        mNetController.post(request,VersionResponseBean.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        // Must match the dispatch string used in requestVersion.
        if (dispatch.equals("system.check.app.android.manager.version")){
            VersionResponseBean response = (VersionResponseBean) entity;
            if (response!=null){
                // The download starts only when the flag is 1 and a URL is present. It runs in
                // DownApkService while navigation continues anyway.
                if (response.getFlag() == 1 && !TextUtils.isEmpty(response.getUrl())) {
                    Intent intent = new Intent(this,DownApkService.class);
                    intent.putExtra("apk_url",response.getUrl());
                    startService(intent);
                }
            }
            // Sent even when the response is null, so a missing body still moves on.
            handler.sendEmptyMessage(NEXT_PAGE);
        }
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
        // Any request failure still advances, so a failed version check never leaves the user on
        // this screen.
        handler.sendEmptyMessage(NEXT_PAGE);
    }
}
