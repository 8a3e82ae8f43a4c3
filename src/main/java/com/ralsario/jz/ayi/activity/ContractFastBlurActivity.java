/*
 * Shows a blurred snapshot of MainActivity's window behind a single contract button. initView
 * reads the target URL from the "data" extra, then blurMainWindow copies MainActivity.instance's
 * decor view, shrinks it to one eighth, blurs it and sets it as the layout background. Pressing
 * the button opens that URL through BaomuPlugin and finishes this activity, while the back key is
 * swallowed so the button is the only way out.
 */
package com.ralsario.jz.ayi.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.utils.FastBlur;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ContractFastBlurActivity extends BaseActivity {
    @BindView(R.id.ll)
    LinearLayout layout;
    @BindView(R.id.btn_contract_deal)
    Button mBtnContractDeal;
    private int mHeight;
    private int mWidth;
    private String jumpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_fast_blur;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // jumpUrl stays null when there is no data extra and is then passed on unchanged to
            // the plugin.
            jumpUrl = this.getIntent().getStringExtra("data");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        blurMainWindow(layout);
        initListener();
    }

    @Override
    protected void initData() {

    }

    /**
     * 模糊处理activity
     */
    private void blurMainWindow(final LinearLayout myview) {
        // Reads the static MainActivity.instance, so MainActivity must already exist; the drawing
        // cache is switched on to copy its current frame.
        View v = MainActivity.instance.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = v.getDrawingCache();
        // If the cache is null nothing is blurred and the background stays as the layout defines
        // it.
        if (bmp != null) {
            // Downscaling by 8 before blurring cuts the work: a 1080x1920 capture becomes a
            // 135x240 overlay, and the canvas scale of 1/8 makes the full-size bitmap fill it
            // exactly, with FILTER_BITMAP_FLAG smoothing the shrink.
            Bitmap overlay = Bitmap.createBitmap((int) (bmp.getWidth() / 8.0f), (int) (bmp.getHeight() / 8.0f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.scale(1 / 8.0f, 1 / 8.0f);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bmp, 0, 0, paint);
            // The cache is released only after drawBitmap has copied it into overlay.
            v.setDrawingCacheEnabled(false);
            // Radius 15 is applied to the small bitmap, so the blur looks about eight times wider
            // once the drawable is stretched over the layout.
            final Bitmap blurBitmap = FastBlur.fastblur(this, overlay, 15);

            // Posting defers setting the background until the layout's message queue runs it.
            myview.post(new Runnable() {
                @Override
                public void run() {
                    myview.setBackgroundDrawable(new BitmapDrawable(blurBitmap));

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the deal button is handled; it opens jumpUrl as an untitled H5 page and closes
            // this screen.
            switch (v.getId()) {
                case R.id.btn_contract_deal:
                    BaomuPlugin.getInstance().invokeToNoTitleH5Activity(mContext, jumpUrl);
                    finish();
                    break;

            }
        }
    };

    /**
     * 点击注册响应
     */
    private void initListener() {
        mBtnContractDeal.setOnClickListener(myListener);
        mBtnContractDeal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after ACTION_UP restores the red style.
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnContractDeal.setTextColor(getResources().getColor(R.color.text_btn_down));
                        mBtnContractDeal.setBackgroundResource(R.drawable.bg_deal_touch);
                        break;
                    case MotionEvent.ACTION_UP:
                        mBtnContractDeal.setTextColor(getResources().getColor(R.color.white));
                        mBtnContractDeal.setBackgroundResource(R.drawable.bg_btn_red);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the user can leave only through the deal button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
