/*
 * Shows three groups of order-receiving settings (distance, emergency member, lunch time) in one
 * list and sends the user's choices to the presenter. initView sets up the title bar with a back
 * button and an update button, and attaches an adapter over an empty list; initData creates the
 * selection map, subscribes to RxBus setting events, and then loads the settings, or shows a retry
 * view when offline. getSettingInfoSuceed fills the list and seeds the map from the items already
 * marked selected. Events overwrite map entries, and the update button submits the map as it
 * stands at that moment.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.adapter.ReceivingSettingAdapter;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingBean;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingEvent;
import com.ralsario.jz.ayi.presenter.ReceiveOrderSettngPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IReceiveOrderSettingPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.views.CommonErrorView;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class ReceiveOrderSettingActivity extends MvpActivity<IReceiveOrderSettingPresenter.IReceiveOrderSettingView, IReceiveOrderSettingPresenter> implements View.OnClickListener,IReceiveOrderSettingPresenter.IReceiveOrderSettingView {
    /**
     * Keys written into mSelectedMap by getSettingInfoSuceed; the values stored under them are
     * 1-based item positions as strings.
     */
    public static final String DISTANCE="distance_set";
    public static final String EMERGENCY="emergency_member_set";
    public static final String LUNCH="lunch_time_set";

    @BindView(R.id.layout_title)
    CommonTitleView mTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.ui_error_view)
    View errorView;
    /**
     * After a load this holds three groups in adapter order: index 0 distance, 1 emergency member,
     * 2 lunch time.
     */
    List<List<ReceiveOrderSettingBean.CommonSettingDTO>> mData;
    private ReceivingSettingAdapter mAdapter;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Maps a group key to a position string; it is created in initData and is never cleared, so
     * entries persist until they are overwritten.
     */
    private HashMap<String, String> mSelectedMap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_order_settng;
    }

    @NonNull
    @Override
    public IReceiveOrderSettingPresenter initPresenter() {
        return new ReceiveOrderSettngPresenter(mContext);
    }

    @Override
    protected void initView() {
        mTitle.setTitleStr(getString(R.string.title_receive_order_setting));
        mTitle.setLeftButtonVisable(true);
        mTitle.setLeftButtonDrawable(R.drawable.back);
        mTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mTitle.setRightButtonVisable(true);
        mTitle.setRightBtStr(getString(R.string.receive_order_update));
        mTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the map exactly as it stands, so a click before any data or event arrives
                // sends whatever entries exist, possibly none.
                getPresenter().updateSetting(mSelectedMap);

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mData = new ArrayList<>();
        // The adapter receives the same list instance that getSettingInfoSuceed later clears and
        // refills.
        mAdapter = new ReceivingSettingAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The map must exist before the subscription below and the data callback write into it.
        mSelectedMap = new HashMap<>();
        mCompositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(ReceiveOrderSettingEvent.class)
                .subscribe(new Observer<ReceiveOrderSettingEvent>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    // Keeping the disposable in the composite lets onDestroy cancel this bus
                    // subscription.
                    mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ReceiveOrderSettingEvent event) {
                        // The event's key and position are stored as given, with no offset applied
                        // here, replacing any seeded value for that key.
                        mSelectedMap.put(event.getSelectSet(),String.valueOf(event.getSelectedPos()));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (!MyHelp.isNetworkAvailable(mContext)) {
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    // When the network is still down, a retry click here does nothing at all,
                    // whereas the retry in stateError shows a toast.
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        //重新请求数据
                        getPresenter().getSettingInfo();
                        hideError();
                    }
                }
            });
        } else {
            //网络交互返回数据
            getPresenter().getSettingInfo();
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts the screen with no extras; all data is loaded by the presenter afterwards.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ReceiveOrderSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getSettingInfoSuceed(ReceiveOrderSettingBean bean) {
        // Clearing first keeps a reload, such as a retry, from stacking further groups after the
        // first three.
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }
        // Groups are added even when null, so the three adapter positions stay fixed.
        mData.add(bean.getDistanceSet());
        mData.add(bean.getEmergencyMemberSet());
        mData.add(bean.getLunchTimeSet());
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // There is no break, so the last selected item wins: if items 2 and 4 are selected, "4" is
        // stored; if none is selected, the key is left unchanged.
        if (bean.getDistanceSet()!=null){
            for (int i = 0; i < bean.getDistanceSet().size(); i++) {
               if (bean.getDistanceSet().get(i).isSelect()){
                   mSelectedMap.put(DISTANCE,String.valueOf(i+1));
               }
            }
        }
        if (bean.getEmergencyMemberSet()!=null){
            for (int i = 0; i < bean.getEmergencyMemberSet().size(); i++) {
                // The first selected item wins because of the break; each unselected item before
                // it writes "0" first. For [false, true, false] the value goes "0" then "2"; with
                // none selected it ends as "0", and an empty list writes nothing.
                if (bean.getEmergencyMemberSet().get(i).isSelect()){
                    mSelectedMap.put(EMERGENCY,String.valueOf(i+1));
                    break;
                }else{
                    mSelectedMap.put(EMERGENCY,"0");
                }
            }
        }
        // Same rule as distance: the last selected item wins, and with none selected the key is
        // left unchanged.
        if (bean.getLunchTimeSet()!=null){
            for (int i = 0; i < bean.getLunchTimeSet().size(); i++) {
                if (bean.getLunchTimeSet().get(i).isSelect()){
                    mSelectedMap.put(LUNCH,String.valueOf(i+1));
                }
            }
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every held subscription; the guard skips the case where initData never
        // created the composite.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }
    @Override
    public void stateError(){
        super.stateError();
        if(null!=errorView){
            // The retry hides the error view before reloading when online, and shows a
            // network-loss toast otherwise, leaving the error view in place.
            showNoNetworkView(errorView, new CommonErrorView.onRefreshClickListener() {
                @Override
                public void onRefreshClickSuccess() {
                    if (MyHelp.isNetworkAvailable(mContext)) {
                        hideError();
                        //重新请求数据
                        getPresenter().getSettingInfo();

                    }else{
                        MyHelp.toastForShort(mContext,mContext.getResources().getString(R.string.network_loss));
                    }

                }
            });

        }
    }
}
