/*
 * Shows a swipeable onboarding guide of full-screen images, one ViewPager page per drawable in
 * imageIdArray. The activity listens to its own page changes: the start button is visible only on
 * the last page, and tapping it stores PreferenceUtil.HAS_OPEN_AYI as true, opens the login screen
 * and closes the guide. The back key steps to the previous page instead of going through the
 * superclass.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**新手指导界面
 * 
 */
public class NewGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private ViewPager vPage;
	private List<View> viewList;
	private int []imageIdArray;//图片资源的数组
	private ImageButton ib_start;
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	/**
	 * Index of the selected page, kept for the back key; it stays 0 until a page is selected.
	 */
	private int currentPate;
	
	@Override
	public void onPageSelected(int arg0) {
		currentPate = arg0;
		// With the two images set in initViewPager, only page 1 counts as the last page.
		if (arg0 == imageIdArray.length-1) {
			ib_start.setVisibility(View.VISIBLE);
		}else {
			ib_start.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_guide;
    }

    @Override
    protected void initData() {

    }

    /**
     * 调用此方法可以拉起新手指导界面
     */
    public static void invoke(Activity activity,boolean isFrist){
         Intent intent = new Intent(activity, NewGuideActivity.class);
        intent.putExtra("welcome",isFrist);
         activity.startActivity(intent);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; on page 0 it does nothing here, and on later pages
		// it moves one page left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentPate > 0){
				vPage.setCurrentItem(currentPate-1);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		ib_start = findViewById(R.id.guide_ib_start);
		ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PreferenceUtil.WriteBoolean(mContext, PreferenceUtil.HAS_OPEN_AYI, true);
                LoginNewActivity.invoke(mActivity);
                finish();
            }
        });
		initViewPager();
	}

	private void initViewPager() {
		vPage = findViewById(R.id.viewPager);

        // The page count and the last-page test in onPageSelected both follow this array's length.
        imageIdArray = new int[]{R.drawable.newguide_1, R.drawable.newguide_2};

        //获取一个Layout参数，设置为全屏
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		viewList = new ArrayList<View>();// 将要分页显示的View装入数组中

		//通过resId循环导入图片资源
		int length = imageIdArray.length;
		for (int i = 0; i < length; i++) {
			// Each image is set as the view's background rather than its source, so it is
			// stretched to the view's size.
			ImageView iView = new ImageView(this);
			iView.setLayoutParams(params);
			iView.setBackgroundResource(imageIdArray[i]);
			viewList.add(iView);
		}
		//view添加到viewPager中
		vPage.setAdapter(new GuidePageAdapter(viewList));
		//页面切换事件
		vPage.setOnPageChangeListener(this);
	}
	
	/**
	 * ViewPager的适配器
	 */
	 public class GuidePageAdapter extends PagerAdapter {
	        /**
	         * Views are created once in initViewPager and reused; the adapter never builds new
	         * ones.
	         */
	        private List<View> viewList;

	        public GuidePageAdapter(List<View> viewList) {
	            this.viewList = viewList;
	        }

	        @Override
	        public int getCount() {
	            return viewList != null ? viewList.size() : 0;
	        }

	        @Override
	        public boolean isViewFromObject(View arg0, Object arg1) {
	            return arg0 == arg1;
	        }

	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {
	            // The page view itself is returned as the page key, which is why isViewFromObject
	            // can compare by identity.
	            container.addView(viewList.get(position));
	            return viewList.get(position);
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            // Only detaches the view; it stays in viewList and is added again when the page
	            // comes back.
	            container.removeView(viewList.get(position));
	        }
	        
	    }

}
