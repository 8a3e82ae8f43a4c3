/*
 * Renders one home-page block for a vlayout DelegateAdapter: an auto-playing image banner above a
 * card that holds a horizontal RecyclerView of dynamic buttons. All content comes from a single
 * HomeBannerButtonBean. On each bind, the card's top margin depends on whether banners exist, the
 * banner is reloaded and wired for clicks, and a new DynamicButtonAdapter is attached for the
 * button list. setData and setCount only swap fields, so the owner must notify a change before the
 * block redraws.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：包含轮播图及功能按键区域
 */
public class HomeBannerButtonAdapter extends DelegateAdapter.Adapter<HomeBannerButtonAdapter.ViewHolder>{
    private Context mContext;
    private int mCount;
    private a_2 mLayoutHelper;
    private HomeBannerButtonBean mBean;
    /**
     * Delay handed to the banner's setDelayTime on each bind with banners.
     */
    private static final int BANNER_LOOP_TIME=2000;

    public HomeBannerButtonAdapter(Context context,
                                   a_2 layoutHelper,
                                   HomeBannerButtonBean bean,
                                   int count) {
        super();
        mContext = context;
        mLayoutHelper = layoutHelper;
        mBean=bean;
        // mCount sets how many copies of this block the adapter reports; the bean is kept by
        // reference.
        mCount = count;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public HomeBannerButtonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        HomeBannerButtonAdapter.ViewHolder vh = new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.home_banner_button_item, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBannerButtonAdapter.ViewHolder holder, int position) {
        //根据轮播图有无控制轮播图和cardview的大小
        //有轮播图，上边距设置成负10dp，无轮播图，设置成正10dp
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.cardView.getLayoutParams();
        if(mBean.getBannerList()!=null&&mBean.getBannerList().size()>0) {
            // dip2px converts the dp value to pixels for this screen, so the -10 keeps the same
            // physical offset at every density.
            layoutParams.setMargins(layoutParams.leftMargin, DensityUtil.dip2px(mContext, -10), layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.cardView.setLayoutParams(layoutParams);

            //banner设置指示器
            holder.banner.setBannerStyle(1);
            //设置指示器的位置
            holder.banner.setIndicatorGravity(7);
            // Banner options are reapplied on every bind, and start() below begins playback with
            // the freshly built image list.
            holder.banner.isAutoPlay(true);
            holder.banner.setDelayTime(BANNER_LOOP_TIME);

            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(mContext).asBitmap()
                            .load(path)
                            .dontAnimate()
                            .into(imageView);

                }
            });

            // Image URLs follow the order of getBannerList(), so the click index below maps back
            // to the matching bean.
            List<String> imageList=new ArrayList<>();
            if(mBean.getBannerList()!=null&&mBean.getBannerList().size()>0){
                for (HomeBannerButtonBean.BannerListBean bannerListBean:mBean.getBannerList()) {
                    imageList.add(bannerListBean.getBannerImg());
                }
            }
            holder.banner.setImages(imageList);
            holder.banner.start();

            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Reads mBean at click time, so the index assumes mBean still holds the same
                    // banner list that supplied the images.
                    HomeBannerButtonBean.BannerListBean bannerListBean=mBean.getBannerList().get(position);

                    //使用公共的webview
                    if (!TextUtils.isEmpty(bannerListBean.getBannerUrl())) {
                        // An isOldH5 of 1 opens the plugin web page; otherwise CommonWebActivity
                        // gets the URL, title and title-visibility flag. The click is logged only
                        // when a URL exists, with the URL as banner_id.
                        if (bannerListBean.getIsOldH5()==1) {
                            YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, bannerListBean.getTitleName(),
                                    bannerListBean.getBannerUrl());
                        }else {
                            CommonWebActivity.invoke(mContext, bannerListBean.getBannerUrl(), bannerListBean.getTitleName(),
                                    bannerListBean.getIsShowTitle(), 0);
                        }
                        LogDataUtil.reportWidgetEvent("click_banner",
                                LogParamsProvider.getInstance().mapExtraParams("home_page", "home_page",
                                        new MyMapUtils().put("banner_id", bannerListBean.getBannerUrl())));
                    }
                }
            });

        }else{
            layoutParams.setMargins(layoutParams.leftMargin, DensityUtil.dip2px(mContext, 10), layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.cardView.setLayoutParams(layoutParams);
        }

        //配置recyleview
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(manager);
        DynamicButtonAdapter adapter=new DynamicButtonAdapter(mContext,mBean.getDynamicButtonList());
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 1.
        return 1;
    }


    /**
     * 刷新数据
     */
    public void setData(HomeBannerButtonBean bean){
        // Swaps the bean without notifying; the next bind reads the new banners and buttons.
        mBean=bean;
    }

    public void setCount(int count){
        mCount = count;
    }


    /**
     * Holds the banner, the nested button list and the card whose top margin is reset on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        RecyclerView recyclerView;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            banner=itemView.findViewById(R.id.banner);
            recyclerView=itemView.findViewById(R.id.dynamic_button);
            cardView=itemView.findViewById(R.id.card_view);
        }
    }
}
