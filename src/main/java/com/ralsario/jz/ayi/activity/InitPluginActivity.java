/*
 * Shows an animated progress screen while three plugins report that they have loaded, then routes
 * the user by the stored login choice. initData starts a tick loop on mHandler and subscribes to
 * string events on RxBus. Each event sets one of three flags, and each tick raises status and
 * reschedules itself at a pace set by how many flags are true. Once status reaches 100 with at
 * least one flag set, invoke opens the next screen. onDestroy removes pending ticks and ends the
 * bus subscription.
 */
package com.ralsario.jz.ayi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 初始化插件时界面
 */
@Instrumented
public class InitPluginActivity extends BaseActivity {

    /**
     * Static so the three-argument invoke can hand these values to the new instance; the
     * one-argument invoke reuses whatever was stored last, or null.
     */
    private static String mUrl , mServiceId ;
    private RalsarioLogoProgressBar ralsarioLogoProgressBar;
    private TextView tv_initp_note;

    /**
     * status is the progress value shown, out of 100; multiple sets the extra step per tick, which
     * is three times its value.
     */
    private int status = 0, multiple = 0;
    /**
     * Base tick delay in milliseconds.
     */
    private static int TIME = 600;

    private boolean isInstalling_baojie;
    private boolean isInstalling_baomu;
    private boolean isInstalling_yuesao;

    public static void invoke(Activity activity, String url,  String serviceId) {
        mUrl = url;
        mServiceId = serviceId;
        invoke(activity);
    }
    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, InitPluginActivity.class));
    }

    /**
     * Reads the saved passSelect value: 1 opens MainActivity, 2 opens GoBusinessActivity with the
     * stored URL and service id and keeps this screen open, and any other value opens
     * SelectIdentityActivity.
     */
    private void invoke() {
        if (AYiDBDao.getInstance(mActivity).queryIsLogin().getPassSelect() == 1) {
            MainActivity.invoke(mActivity);
            finish();
        } else if (AYiDBDao.getInstance(mActivity).queryIsLogin().getPassSelect() == 2){
            GoBusinessActivity.invoke(mActivity, mUrl, "", 1, 2, mServiceId);
        }else {
            SelectIdentityActivity.invoke(mActivity);
            finish();
        }
    }

    private CompositeDisposable compositeDisposable;

    private void showErrorDialog() {
        final CustomAlertDialog mdialog = new MainAlertDialog(mContext);
        mdialog.setTitle(getResources().getString(R.string.h5_error));
        mdialog.setCancelable(false);
        mdialog.setMessage(getResources().getString(R.string.text_replugin_installerror));
        mdialog.setSingleButton(getResources().getString(R.string.str_sure), new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mdialog.dismiss();
                // Confirming kills the whole process; because the dialog is not cancelable, back
                // presses and outside taps do not dismiss it.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        if (!mdialog.isShowing()) {
            VdsAgent.showDialog((Dialog) mdialog);
        }
    }

    private void dealWithPlugin(long time) {
        // 273 equals 0x111, the code that handleMessage treats as a tick.
        mHandler.sendEmptyMessageDelayed(273,
                time);

    }

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            if (message.what == 0x111) {
                status = status + 3;
                if (isInstalling_baomu && isInstalling_yuesao && isInstalling_baojie) {
                    // All three loaded: ticks come every 200 ms and add 12 each. Starting from
                    // zero, the first tick shows 3, then 15, 27 … 99, and the tenth tick sees 111
                    // and calls invoke.
                    multiple = 3;
                    if (status < 100) {
                        ralsarioLogoProgressBar.setProgress(status);
                        dealWithPlugin(TIME / multiple);
                    } else {
                        invoke();
                    }
                } else if (!isInstalling_baomu && !isInstalling_yuesao && !isInstalling_baojie) {
                    // None loaded: a tick every 1200 ms adds 6 while status is below 50 and 3
                    // afterwards. This branch never calls invoke, so the loop keeps waiting for a
                    // load event.
                    multiple = status < 50 ? 1 : 0;
                    ralsarioLogoProgressBar.setProgress(status);
                    dealWithPlugin(TIME * 2);
                } else {
                    // One or two loaded: a tick every 600 ms adds 9 while status is under 70, then
                    // 3, until status reaches 100.
                    multiple = status < 70 ? 2 : 0;
                    ralsarioLogoProgressBar.setProgress(status);
                    if (status < 100) {
                        dealWithPlugin(TIME);
                    } else {
                        invoke();
                    }
                }
                // This also runs after invoke, but no further tick has been queued by then.
                status = status + multiple * 3;

            } else {
                // Any other message code shows the error dialog and pins status at 100.
                showErrorDialog();
                status = 100;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_progress;
    }


    @Override
    protected void initData() {
        dealWithPlugin(TIME);
        // Events are delivered on the main thread, the same thread that mHandler runs on, so the
        // flags are read and written on one thread. Strings other than the three load events are
        // ignored.
        RxBus.getInstance().toObservable(String.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Needs compositeDisposable, which is created in initView, so initView
                        // must run before initData subscribes.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String event) {
                        if (event.equals("onPluginAppCreateLoaded_baomu")) {
                            isInstalling_baomu = true;
                        } else if (event.equals("onPluginAppCreateLoaded_yuesao")) {
                            isInstalling_yuesao = true;
                        } else if (event.equals("onPluginAppCreateLoaded_baojie")) {
                            isInstalling_baojie = true;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initView() {
        ralsarioLogoProgressBar = findViewById(R.id.djprogressBar);
        tv_initp_note = findViewById(R.id.tv_initp_note);
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the queued ticks stops handleMessage from updating views or starting screens
        // after destroy.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            // The bus subscription lives as long as the ticks: a load reported while another
            // screen covers this one still counts when it comes back.
            compositeDisposable.clear();
        }
    }


}
