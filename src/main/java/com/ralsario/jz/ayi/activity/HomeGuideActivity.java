/*
 * Shows a first-run guide as a sequence of overlay layouts, one at a time, chosen by the page code
 * passed in the "home" extra. onCreate turns that code into a queue of views in viewlist and makes
 * the first one visible. Each tap on the confirm image hides and drops the head of the queue and
 * shows the next. When only one view is left, the tap records the matching first-visit preference
 * and closes the screen with a fade. While more than one view is queued, the back key is not
 * passed on.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 在apk安装、结束后第一次打开时的引导页
 */

public class HomeGuideActivity extends BaseActivity {

    /**
     * Page codes read from the "home" extra: the two home codes share one three-step guide and the
     * two mine codes share one single-step guide.
     */
    public final int page_BaoMuHome = 0;
    public final int page_YuesaoHome = 1;
    public final int page_BaoMuMine = 2;
    public final int page_YuesaoMine = 3;
    /**
     * comePage holds the extra, or -1 when it is absent; clickCount holds the step count that
     * initClickCount returned.
     */
    private int clickCount = -1, comePage;
    private ImageView homeguide_iknow;
    private int currentPate;

    @BindView(R.id.guide_type_graporder)
    RelativeLayout rlGrapOrder;
    @BindView(R.id.guide_type_message)
    RelativeLayout rlMeassage;
    @BindView(R.id.guide_type_cicle)
    RelativeLayout rlCricel;
    @BindView(R.id.guide_type_personal)
    RelativeLayout rlPserson;
    @BindView(R.id.guide_type_firstinmind)
    RelativeLayout rlFristInMine;

    /**
     * Remaining guide steps; index 0 is the step currently on screen.
     */
    List<View> viewlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewlist = new ArrayList<>();
        // The default of -1 matches no page code, which leaves viewlist empty.
        comePage = getIntent().getIntExtra("home", -1);
        clickCount = initClickCount(comePage);
        if (viewlist != null && viewlist.size() > 0) {
            viewlist.get(0).setVisibility(View.VISIBLE);
        }
        initView();
    }

    /**
     * Fills viewlist with the steps for comePage and returns their number: 3 for either home code,
     * 1 for either mine code, and -1 with an empty list for any other value.
     */
    private int initClickCount(int comePage) {
        int clickCount = -1;
        switch (comePage) {
            case page_BaoMuHome:
                clickCount = 3;
                viewlist.add(rlMeassage);
                viewlist.add(rlCricel);
                viewlist.add(rlPserson);
                break;
            case page_YuesaoHome:
                clickCount = 3;
                viewlist.add(rlMeassage);
                viewlist.add(rlCricel);
                viewlist.add(rlPserson);
                break;
            case page_BaoMuMine:
                clickCount = 1;
                viewlist.add(rlFristInMine);
                break;
            case page_YuesaoMine:
                clickCount = 1;
                viewlist.add(rlFristInMine);
                break;
        }

        return clickCount;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false skips the superclass key handling, so back does not close the guide
        // while more than one step is still queued.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewlist != null && (viewlist.size() > 1)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_guide;
    }

    @Override
    protected void initData() {

    }

    /**
     * @param comePage 来自哪个页面
     */
    public static void invoke(Activity activity, int comePage) {
        Intent intent = new Intent(activity, HomeGuideActivity.class);
        intent.putExtra("home", comePage);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        homeguide_iknow = findViewById(R.id.homeguide_iknow);
        homeguide_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Example for a home code: the list starts as message, circle, personal; the first
                // tap leaves circle and personal, the second leaves personal, and the third tap
                // takes the else branch.
                if (viewlist != null && (viewlist.size() > 1)) {
                    viewlist.get(0).setVisibility(View.GONE);
                    viewlist.remove(0);
                    viewlist.get(0).setVisibility(View.VISIBLE);
                } else {
                    // An unknown page code writes no preference but still closes the screen.
                    switch (comePage) {
                        case page_BaoMuHome:
                            PreferenceUtil.WriteBoolean(mContext, PreferenceUtil.FIRST_IN_HOME, true);
                            break;
                        case page_YuesaoHome:
                            PreferenceUtil.WriteBoolean(mContext, PreferenceUtil.FIRST_IN_HOME, true);
                            break;
                        case page_BaoMuMine:
                            PreferenceUtil.WriteBoolean(mContext, PreferenceUtil.FIRST_IN_MINE, true);
                            break;
                        case page_YuesaoMine:
                            PreferenceUtil.WriteBoolean(mContext, PreferenceUtil.FIRST_IN_MINE, true);
                            break;
                    }
                    // Calling overridePendingTransition right after finish replaces the exit
                    // animation with a fade.
                    mActivity.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }


}
