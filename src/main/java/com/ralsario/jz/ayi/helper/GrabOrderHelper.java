/*
 * Drives one order-grab request for a worker: it asks for confirmation, posts the order id with
 * login and device details, and turns the server's state into dialogs and listener callbacks.
 * graborder shows a loading dialog and calls the grab endpoint. On a final outcome, the response
 * callback dismisses that dialog and posts a what code to MyHandler. MyHandler sends the request
 * again while the server reports state 0, and reports failures to the listener. setOrderid must be
 * called before graborder so the request carries an id, and the Context must be an Activity, since
 * two dialogs finish it.
 */
package com.ralsario.jz.ayi.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.LoadingDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 抢单帮助类
 */
@Instrumented
public class GrabOrderHelper {
    /**
     * Message codes posted to MyHandler; 0 is also the default value of Message.what, so a fresh
     * Message that no branch assigns is read as still grabbing.
     */
    private static final int GRAB_ING = 0;//正在抢单
    private static final int GRAB_SUCCESS = 1;//抢单成功
    private static final int GRAB_FAIL = 2;//抢单失败
    /**
     * Created during field initialization with the no-argument Handler constructor, so it binds to
     * the Looper of the thread building the helper, which must therefore have one, normally the
     * main thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Sent as the orderid request parameter; it stays null until setOrderid is called.
     */
    private String orderid;//抢单编号
    private CustomAlertDialog customAlertDialog;
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Optional; every use is guarded by a null check, so leaving it unset only silences the
     * callbacks.
     */
    private GrabOrderHelperListener listener;

    public void setListener(GrabOrderHelperListener listener) {
        this.listener = listener;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Kept private so every helper has the Context that the loading and alert dialogs are built
     * from.
     */
    private GrabOrderHelper() {
    }

    public GrabOrderHelper(Context context) {
        this.mContext = context;
        loadingDialog = new LoadingDialog(context);
        // A back press may dismiss the loading dialog but a touch outside may not; nothing here
        // ties that dismissal to the request, which still delivers its result.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingText("正在提交中，请耐心等待");
        customAlertDialog = new MainAlertDialog(context);
    }

    /**
     * 抢单
     */
    public void graborder() {
        // Skipped when the dialog is already visible, as on each retry from MyHandler, so one
        // loading dialog stays up across repeated polls.
        if (!loadingDialog.isShowing()) {
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }
        // sid and cityId come from the logged-in user record and imei from the application
        // context; orderid is whatever setOrderid last stored.
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("sid", AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "");
        params.put("imei", MyHelp.getImei(mContext.getApplicationContext()));
        params.put("cityId", AYiDBDao.getInstance(mContext).queryIsLogin().getCityId() + "");
        HttpMethod.getInstance().getStringResponse("https://grab.example/api/worker/order/graborder", params, new OnNextListener<String>() {
            @Override
            public void onNext(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A non-zero code takes the else branch, which reports failure to the listener
                    // without showing the fail dialog.
                    if (object.getInt("code") == 0) {
                        try {
                            JSONObject data = object.getJSONObject("data");
                            Message message = new Message();
                            // The branches are independent ifs. State 0 leaves the loading dialog
                            // up and triggers another graborder through MyHandler, 1 shows the
                            // success dialog, and 2 shows the fail dialog with the server's msg.
                            // Any other state leaves what at 0, so it is retried like state 0.
                            if (data.getInt("state") == 0) {
                                message.what = GRAB_ING;
                            }
                            if (data.getInt("state") == 1) {
                                message.what = GRAB_SUCCESS;
                                loadingDialog.dismiss();
                                showGrabSuccessDialog(data.getString("orderid"));
                            }
                            if (data.getInt("state") == 2) {
                                message.what = GRAB_FAIL;
                                loadingDialog.dismiss();
                                showGrabFailDialog(mContext.getString(R.string.grab_order_failed_title), data.getString("msg"));
                            }
                            // Sent for every parsed state; for state 2 the listener's grabFail
                            // runs on top of the fail dialog.
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        loadingDialog.dismiss();
                        Message message = new Message();
                        message.what = GRAB_FAIL;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                loadingDialog.dismiss();
                Message message = new Message();
                message.what = GRAB_FAIL;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * dialog---提示用户确认抢单
     */
    public void showToGrabDialog() {
        // A new dialog is built on each call and captured final so its buttons can dismiss it;
        // confirming starts graborder before closing the prompt.
        final CustomAlertDialog dialog = new MainAlertDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.grab_order_title));
        dialog.setMessage(mContext.getResources().getString(R.string.grab_order_content));
        dialog.setPositiveButton(mContext.getString(R.string.grab_order_confirm),
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        graborder();
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeButton(mContext.getString(R.string.dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 抢单成功
     */
    private void showGrabSuccessDialog(final String orderid) {
        // The orderid parameter is the one returned in the response data, not the field. The
        // button passes it to clickGrabSuccessButton and then calls grabSuccess.
        final CustomAlertDialog dialog = new MainAlertDialog(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.grab_order_successful_title)); // 标题
        dialog.setMessage(mContext.getResources().getString(R.string.grab_order_successful_content));
        dialog.setSingleButton(mContext.getResources().getString(R.string.grab_order_detail), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (null != listener) {
                    listener.clickGrabSuccessButton(orderid);
                    listener.grabSuccess();
                }
            }
        });
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 抢单失败
     */
    private void showGrabFailDialog(String title, String msg) {
        // The positive button hands off to clickGrabFailButton. The negative one finishes the
        // host, so mContext must be an Activity or the cast throws ClassCastException.
        final CustomAlertDialog dialog = new MainAlertDialog(mContext);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton("更新简历", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                //更新简历
                if (null != listener) {
                    listener.clickGrabFailButton();
                }
            }
        });
        dialog.setNegativeButton("看其他单", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 没有可用的单了。
     */
    public void showNoAvailableOrdersDialog() {
        // Its only button dismisses the dialog and then finishes the Activity held as mContext.
        final CustomAlertDialog dialog = new MainAlertDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.grab_order_failed_title));
        dialog.setMessage(mContext.getString(R.string.grab_order_unavailable));
        dialog.setSingleButton(mContext.getString(R.string.grab_order_other_orders), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 无法接单提示
     */
    public void showCannotReceiveOrderDialog() {
        // Informational only: its single button just dismisses, with no listener call and no
        // finishing.
        final CustomAlertDialog dialog = new MainAlertDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.grab_order_failed_title));
        dialog.setMessage(mContext.getString(R.string.grab_order_hint1));
        dialog.setSingleButton(mContext.getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        VdsAgent.showDialog((Dialog) dialog);
    }


    /**
     * Static and holding a weak reference, so a queued message does not keep the helper, and
     * through it the Context, from being collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GrabOrderHelper> mhelper;

        public MyHandler(GrabOrderHelper helper) {
            mhelper = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Fetched before dispatch; if the helper has already been collected, the message is
            // dropped.
            GrabOrderHelper helper = mhelper.get();
            super.handleMessage(msg);
            if (null != helper) {
                switch (msg.what) {
                    case GRAB_ING:
                        // Polls again at once with no delay, so the loop runs until the server
                        // returns another state or the call errors.
                        helper.graborder();
                        break;
                    case GRAB_SUCCESS:
                        if (null != helper.listener) {

                        }
                        break;
                    case GRAB_FAIL:
                        // Failures from a non-zero code, from state 2 and from onError all land
                        // here.
                        if (null != helper.listener) {
                            helper.listener.grabFail();
                        }
                        break;
                }
            }
        }
    }

    /**
     * On success, clickGrabSuccessButton always comes before grabSuccess, and both are called from
     * the dialog button rather than from MyHandler.
     */
    public interface GrabOrderHelperListener {
        //抢单成功界面点击订单详情
        public void clickGrabSuccessButton(String orderid);

        //抢单失败界面点击更新简历
        public void clickGrabFailButton();

        //抢单失败
        public void grabFail();

        public void grabSuccess();
    }

}
