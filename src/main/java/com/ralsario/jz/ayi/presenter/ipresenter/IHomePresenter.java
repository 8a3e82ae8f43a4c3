/*
 * Contract for the home screen. The presenter has one load or close method for each section of the
 * screen, covering recent and paged orders, banner buttons, work-hour messages, the next order,
 * no-seller data, the MMatron index and its recommended list. Each section reports back through
 * its own callback on IHomeView. Every presenter method takes a Context. The view also supplies
 * page indexes and its own Context, and exposes refresh, load-more and network-error controls.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.content.Context;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.MMatronRecommendOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.bean.NannyOrderWrapperBean;
import com.ralsario.jz.ayi.bean.NextOrderBean;
import com.ralsario.jz.ayi.bean.NotSellerModuleBean;
import com.ralsario.jz.ayi.bean.OrderCountInfoBean;

import java.util.List;

public interface IHomePresenter extends MvpPresenter<IHomePresenter.IHomeView> {

    void getNannyRecentOrder(Context context);

    void getNannyOrderData(Context context, boolean isAllOrder);

    void getBannerButtonData(Context context);

    void getWorkHoursMessageData(Context context);

    void getWorkHoursNextOrderData(Context context);

    void getWorkHoursNoSellerData(Context context);

    void getNannyModule(Context context);

    void getHomeOrderData(Context context);

    void getMMatronFirstIndexData(Context context);

    void getMMatronRecommendOrderList(Context context);

    void closeWaitServiceOrder(Context context);

    void closeScheduleReminder(Context context);


    interface IHomeView extends MvpView {

        /**
         * The view, not the presenter, holds the current page numbers for the two paged lists, so
         * the presenter asks for them through these getters.
         */
        int getNannyPageIndex();

        int getMMatronPageIndex();

        void setNannyAllOrderFlag(boolean isNannyAllOrder);

        void onNannyOrderInfoSucceed(NannyOrderWrapperBean nannyOrderWrapperBean);

        void onNannyRecentOrderSucceed(List<NannyOrderBean> orderBeans);

        void onBannerButtonInfoSucceed(HomeBannerButtonBean bannerButtonBean);

        void onMessageModuleSucceed(List<OrderCountInfoBean> messageModuleBean);

        void onNotSellerModuleSucceed(NotSellerModuleBean noOrderBean);

        void onCleanerNextOrderInfoSucceed(NextOrderBean nextOrderBean);

        void setNannyOrderHint(NannyOrderModuleBean.NoOrderTipDto noOrderTip);

        void setNannyEmptyViewTitle(String noOrderTitle);

        void setNannyOrderTitle(String nannyTitle);

        void setNannyOrderInvisible();

        void onScheduleReminderSucceed(NannyOrderModuleBean nannyOrderModuleBean);

        void onMMatronInfoSucceed(HomeMMatronBean homeMMatronBean);

        /**
         * The recommended list and its HomeMMatronBean arrive together in a single callback.
         */
        void onMMatronListInfoSucceed(List<MMatronRecommendOrderBean> orderBeans, HomeMMatronBean mMatronBean);

        /**
         * setNoMore, setLoadingMoreFlag and setRefreshingStop let the presenter end the list's
         * load-more and refresh states.
         */
        void setNoMore(boolean flag);

        void setLoadingMoreFlag(boolean flag);

        void setRefreshingStop();

        Context getContext();

        /**
         * There are two error layouts: this one takes only a show flag, and the next also carries
         * a message text.
         */
        void showNetworkErrorLayout(boolean show);

        void showNetworkExceptionLayout(boolean show, String msg);
    }

}
