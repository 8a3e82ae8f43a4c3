package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.DensityUtil;

public class MessageCenterText extends TextView {

  enum  Type{
      TEXT_COUNT,
      TEXT_DOT
  }
    private Type type = Type.TEXT_COUNT;

    private Context mContext ;
    private int count = 0 ;
    private long lastTime = 0 ;
    public MessageCenterText(Context context) {
        this(context,0) ;
    }
    public MessageCenterText(Context context,int count) {
        super(context);
        mContext = context ;
        this.count = count ;
        init() ;
    }

    public MessageCenterText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        init() ;
    }

    private void init() {


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Content width is 17dp up to 99 and 28dp above 99. Height is always 17dp. Counts of 0 or
        // below take the one-digit branch.
        int widthNeeded = DensityUtil.dip2px(mContext, 17) ;
        if(count>9&&count<100){
            widthNeeded = DensityUtil.dip2px(mContext, 17) ;
            setBackgroundResource(R.drawable.message_center_double_bg);
        }else if(count>99){
            widthNeeded = DensityUtil.dip2px(mContext, 28) ;
            setBackgroundResource(R.drawable.message_center_double_bg);
        }else if(count<10){
            setBackgroundResource(R.drawable.message_center_one_bg);
        }
        int heightNeeded = DensityUtil.dip2px(mContext, 17) ;
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = widthNeeded + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = heightNeeded + getPaddingTop() + getPaddingBottom();
        }

        // The smaller of the two sides. With wrap_content and no padding, a count of 5 gives a
        // 17dp by 17dp square.
        int widSize = Math.min(widthSize,heightSize)  ;
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            setMinWidth(widSize);
            setMinHeight(widSize);
        }

        // Counts below 10 are drawn as a square badge; larger counts use the full width and
        // height.
        if(count<10){
            setMeasuredDimension(widSize, widSize);
        }else {
            setMeasuredDimension(widthSize, heightSize);
        }


        // Gravity, size and colour are set again on every measure pass.
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setTextColor(Color.parseColor("#E30b20"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public void setType(Type t){
        type= t ;

    }

    public Type getType(){
        return type  ;
    }
    public void setCount(int c,long time) {

           // Updates whose time is not newer than the last accepted one are dropped. lastTime
           // starts at 0, so the first time must be above 0.
           if(lastTime<time){
               lastTime = time ;
               this.count = c  ;
               if (count > 0) {
                   if(Type.TEXT_COUNT==type){
                       // Counts above 99 read "99+".
                       setText(String.valueOf(count>99?"99+":count));
                   }
                   if(Type.TEXT_DOT==type){
                       setText("");
                   }

                   setVisibility(VISIBLE);
               } else {
                   // A count of 0 or below hides the badge.
                   setText("");
                   setVisibility(GONE);
               }

               // The background and size are chosen in onMeasure, so a new count needs a fresh
               // layout pass.
               requestLayout();
               invalidate();
           }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
