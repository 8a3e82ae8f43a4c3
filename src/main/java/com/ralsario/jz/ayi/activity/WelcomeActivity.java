/*
 * Splash screen that fades in a logo and then asks for storage and phone-state permission in a
 * chain, moving on only when both steps have reported in. A storage grant posts one message to
 * PermissionHandler and starts the phone request. The phone result, granted or denied, reads the
 * IMEI, registers push with it as the alias and posts the second message. Once the handler has
 * seen both messages it calls jump, which picks the next screen from the launch intent and asks
 * the presenter to copy asset files. Location tracking starts in onCreate, apart from this flow.
 */
package com.ralsario.jz.ayi.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.location.LocationManager;
import com.ralsario.jz.ayi.presenter.WelcomePresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IWelcomePresenter;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.lang.ref.WeakReference;

/**
 * 辅导下APP启动时权限的问题：
 * 1， 启动时storeage 必须给到
 * 2， 其次，需要开通phone读取
 */
public class WelcomeActivity extends MvpActivity<IWelcomePresenter.IWelcomeView, IWelcomePresenter>
        implements IWelcomePresenter.IWelcomeView{

    @BindView(R.id.welcome_logo)
    ImageView mWelcomeLogo;

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    private PermissionHandler permissionHandler;
    /**
     * Message codes for PermissionHandler, separate from the MPermissions request codes 2 and 7.
     */
    private static final int permission_phone = 0x65;
    private static final int permission_storage = 0x66;
    private static String appImei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission callbacks post to this handler, so it has to exist before the logo
        // animation ends.
        permissionHandler = new PermissionHandler(this);

        LocationManager.getInstance().startLocation(getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        //判断权限
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.animalpha);
        mWelcomeLogo.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Storage is requested only when the animation ends, and only if MPermissions says
                // no rationale is needed; otherwise no request is made here.
                if (!MPermissions.shouldShowRequestPermissionRationale(WelcomeActivity
                        .this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 7)) {
                    MPermissions.requestPermissions(WelcomeActivity.this, 7,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @NonNull
    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public void close() {
        this.finish();
    }

    @PermissionGrant(2)
    public void requestPhoneStatusSuccess() {

        initIMEI();
        LOGGER.d(TAG, "requestPhoneStatusSuccess!");
    }

    @PermissionDenied(2)
    public void requestPhoneStatusFailed() {
        // Denial takes the same path as a grant, so jump is still reached once storage has been
        // granted.
        initIMEI();
        LOGGER.d(TAG, "requestPhoneStatusFailed!");
    }

    @PermissionGrant(7)
    public void requestSdcardSuccess() {
        // Marks the storage half done, then chains on to the phone-state request.
        permissionHandler.sendEmptyMessage(permission_storage);
        LOGGER.d(TAG, "GRANT ACCESS SDCARD!");

        //读取到sd卡
        //读取手机信息
        if (!MPermissions.shouldShowRequestPermissionRationale(WelcomeActivity.this, Manifest.permission.READ_PHONE_STATE, 2)) {
            MPermissions.requestPermissions(WelcomeActivity.this, 2, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @PermissionDenied(7)
    public void requestSdcardFailed() {
        LOGGER.d(TAG, "存储权限请求失败" );
        // A storage denial only shows a message and posts nothing, so jump is not reached from
        // this launch.
        MyHelp.ShowAlertMsg(mContext, "您已关闭了存储权限,请打开存储权限才可正常使用");

    }

    private void initIMEI() {
        // The IMEI is saved on the app instance and then reused as the push alias.
        appImei = MyHelp.getImei(AyiApp.getInstance());
        AyiApp.getInstance().setAppImei(appImei);
        MyHelp.setHeader(AyiApp.getInstance());

        //开启小米推送 创建别名
        MiPushClient.registerPush(AyiApp.getInstance(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MiPushClient.setAlias(AyiApp.getInstance(), appImei, null);
        LOGGER.d(TAG, "appImei~~~" + appImei);
        // Posted last, after push registration, to mark the phone half done.
        permissionHandler.sendEmptyMessage(permission_phone);
    }

    /**
     * 处理权限问题：1.等待广告页时读取sdcard相关操作完成；
     * 2.等待是否获取到手机信息即appImei
     */
    private static class PermissionHandler extends Handler {
        /**
         * The weak reference keeps a queued message from holding a finished activity; messages
         * that arrive after it is collected are dropped.
         */
        private final WeakReference<WelcomeActivity> mActivity;
        /**
         * Both flags only ever flip to true, so jump runs on the message that completes the pair
         * and again on any later message, for example a second permission_phone.
         */
        private boolean isPhoneSuccess = false;
        private boolean isStorageSuccess = false;

        public PermissionHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case permission_phone:
                        isPhoneSuccess = true;
                        break;
                    case permission_storage:
                        isStorageSuccess = true;
                        break;
                    default:
                        break;
                }
                if(isStorageSuccess && isPhoneSuccess) {
                    mActivity.get().jump();
                }
            }
        }
    }

    public void jump() {
        dealOutLink();
        mPresenter.copyAssetFiles(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending permission messages so jump cannot run after destroy.
        permissionHandler.removeCallbacksAndMessages(null);
    }
    private void dealOutLink() {
        try {
            Intent intent = getIntent();
            // A VIEW action with a data URI goes to the link target, and any other action goes to
            // the default next screen. A VIEW intent without data navigates nowhere, and
            // exceptions are only printed.
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    mPresenter.jumpActivityForLink(mActivity, uri);
                }
            } else
                mPresenter.jumpActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
