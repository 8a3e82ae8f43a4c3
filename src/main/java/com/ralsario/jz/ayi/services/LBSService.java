/*
 * Uploads the device position for one order to a server on a repeating schedule, and stops when
 * the user, the caller or the server ends it. startUpload first sends the placeholder point
 * "0.0,0.0". start then schedules a task that runs 2 seconds later and 180 seconds after each run
 * ends. Each run asks AmapLocationUtil for a fix, and the inner listener forwards it through
 * doLBSUpload. The shared flag hasStop gates both location requests and uploads, and mOrderId
 * stops a repeat call for the same order from restarting the cycle.
 */
package com.ralsario.jz.ayi.services;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LBSService {
    private static final String TAG = LBSService.class.getName();
    /**
     * Created eagerly, so every caller of getInstance shares all of the state below.
     */
    private static LBSService instance = new LBSService();

    private static final String params_sid = "sid";
    private static final String params_orderId = "orderId";
    private static final String params_gps = "gps";
    private static final String params_stop = "stop";

    /**
     * Seconds between the end of one location run and the start of the next.
     */
    private static final long TIME_LBS = 180;

    /**
     * Value of data.status in an upload reply that tells the client to stop reporting.
     */
    private static final int STOP = 1;
    private TimerTask timertask;
    private ScheduledExecutorService executorService;
    private LBSInterface lbsInterface;

    private Context mContext;
    private AmapLocationUtil locationUtil;
    private AmapLocationListener amapLocationListener;
    /**
     * Set by stopForUser or by a server stop reply; while true, startLocation and doLBSUpload do
     * nothing.
     */
    private boolean hasStop;

    /**
     * Order currently being reported; stopForUser resets it to "" so the same order can be started
     * again.
     */
    private String mOrderId;

    public static LBSService getInstance() {
        return instance;
    }

    public void setLbsInterface(LBSInterface lbsInterface) {
        this.lbsInterface = lbsInterface;
    }

    public interface LBSInterface {
        void hasStoped();
    }

    public void startUpload(final Context context, final String sid, final String orderId) {
        mContext = context;
        // An empty orderId, or one equal to the running order ignoring case, returns at once; e.g.
        // "A1" then "a1" leaves the first cycle running and only updates mContext.
        if (TextUtils.isEmpty(orderId) || (!TextUtils.isEmpty(mOrderId) && orderId.equalsIgnoreCase(mOrderId))) {
            return;
        }
        hasStop = false;
        mOrderId = orderId;
        // Tears down any previous timer and location helper before the new cycle starts.
        stopTimer();
        // Dropping the listener resets its sendCount and currentCount, so run 1 of the new task is
        // not mistaken for a run already sent.
        amapLocationListener = null;
        // 立即数据
        doLBSUpload(sid, orderId, "0.0,0.0");
        // 开启定时器
        start(sid, orderId);
    }

    /**
     * Stops only locally; the server is not told.
     */
    public void stopForUser() {
        hasStop = true;
        mOrderId = "";
        stopTimer();
    }

    public void stopUpload(final Context context, final String sid, final String orderId) {
        // The stop request is sent before the local stop, and its reply and errors are ignored.
        stopForHttp(sid, orderId);
        stopForUser();
    }

    /**
     * Nulls the task and executor so start builds fresh ones, and stops and destroys the location
     * helper.
     */
    private void stopTimer() {
        if (timertask != null) {
            timertask.cancel();
            timertask = null;
        }
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        if (locationUtil != null) {
            locationUtil.stopLocation();
            locationUtil.destroyLocation();
        }
    }

    private void start(final String sid, final String orderId) {
        // A new task's count starts at 0 and becomes 1, 2, 3 on successive runs; the listener uses
        // that number to tell runs apart.
        if (timertask == null) {
            timertask = new TimerTask() {
                private int count;

                @Override
                public void run() {
                    count++;
                    startLocation(sid, orderId, count);
                }
            };
        }
        if (executorService == null) {
            executorService = Executors.newScheduledThreadPool(1);
        }
        // Fixed delay rather than fixed rate: the next run starts TIME_LBS seconds after the
        // previous one finishes.
        executorService.scheduleWithFixedDelay(timertask, 2, TIME_LBS, TimeUnit.SECONDS);
    }

    /**
     * Runs on the executor thread; the helper is fetched lazily with mContext, and the run number
     * is handed to the listener before each location request.
     */
    private void startLocation(String sid, String orderId, int count) {
        if (!hasStop) {
            if (locationUtil == null) {
                locationUtil = AmapLocationUtil.getInstence(mContext);
            }
            if (amapLocationListener == null) {
                amapLocationListener = new AmapLocationListener();
            }
            amapLocationListener.setSidAndOrderId(sid, orderId, count);
            locationUtil.setListener(amapLocationListener);
            locationUtil.startLocation();
        }
    }

    /**
     * Limits uploads so each timer run sends at most one non-zero coordinate; sendCount is the
     * last run that sent a non-zero fix, currentCount the last run that sent anything.
     */
    class AmapLocationListener implements AmapLocationUtil.LocationListener {
        private String sid;
        private String orderId;
        private int sendCount;
        private int currentCount;
        private int count;

        public AmapLocationListener() {
            super();
            // Set to -1 so run 1 counts as unsent.
            sendCount = -1;
            // Starting at 1 means a zero fix that arrives during run 1 is not uploaded.
            currentCount = 1;
        }

        public void setSidAndOrderId(String sid, String orderId, int count) {
            this.sid = sid;
            this.orderId = orderId;
            this.count = count;
        }

        @Override
        public void getLocation(AMapLocation location) {
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            // Formatted as "longitude,latitude".
            String gps = String.valueOf(lng + "," + lat);
            if (lng != 0 && lat != 0) {
                // A non-zero fix is sent once per run; e.g. in run 3 the first valid fix sets both
                // counters to 3, and later fixes in run 3 are ignored.
                if (sendCount != count) {
                    doLBSUpload(sid, orderId, gps);
                    currentCount = count;
                    sendCount = count;
                }

            } else {
                // A zero fix is sent only if this run has sent nothing yet; it updates only
                // currentCount, so a real fix later in the same run can still go out.
                if (currentCount != count && sendCount != count) {
                    currentCount = count;
                    doLBSUpload(sid, orderId, gps);
                }
            }
        }
    }

    /**
     * Does nothing once hasStop is set. A reply with code 0 and data.status equal to STOP stops
     * the timer, sets hasStop and calls hasStoped. Malformed JSON is printed and dropped, and
     * onError ignores failures, so a lost point is not resent before the next run.
     */
    private void doLBSUpload(final String sid, final String orderId, String gps) {
        if (!hasStop) {
            if (locationUtil != null) {
                // Stops the current location request before posting, so no further fixes arrive
                // for this run.
                locationUtil.stopLocation();
            }
            Map<String, String> params = new HashMap<>();
            params.put(params_sid, sid);
            params.put(params_orderId, orderId);
            params.put(params_gps, gps);
            HttpMethod.getInstance().getStringResponse("https://api.example/houseapp/order/lbs/realtime/saveAndupdate", params, new OnNextListener<String>() {
                @Override
                public void onNext(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 0) {
                            JSONObject data = json.getJSONObject("data");
                            if (data.has("status")) {
                                if (data.getInt("status") == STOP) {
                                    // 停止定时器
                                    stopTimer();
                                    // 标记为已停止
                                    hasStop = true;
                                    if (lbsInterface != null) {
                                        lbsInterface.hasStoped();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e, String msg) {

                }
            });
        }
    }

    /**
     * Carries only sid and orderId, no position.
     */
    private void stopForHttp(String sid, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put(params_sid, sid);
        params.put(params_orderId, orderId);
        HttpMethod.getInstance().getStringResponse("https://api.example/houseapp/order/lbs/realtime/stopUpdate", params, new OnNextListener<String>() {
            @Override
            public void onNext(String result) {
            }

            @Override
            public void onError(Throwable e, String msg) {

            }
        });
    }
}
