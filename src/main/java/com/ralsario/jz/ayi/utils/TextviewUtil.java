/*
 * Builds a SpannableString with two clickable ranges, each wired to its own IClickListener through
 * a View.OnClickListener that first passes the click to VdsAgent. The Clickable span draws its
 * range without underline or shadow and forwards clicks to the listener it wraps.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralsario.jz.ayi.interfaceclass.IClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextviewUtil {
    private static Context context;

    /**
     * Marks [firstStart, firstEnd) and [secondStart, secondEnd) of string as two clickable ranges,
     * and each must lie within string or setSpan throws. Both listeners are called without a null check. Clicks
     * reach the spans only if the TextView has a movement method such as LinkMovementMethod.
     */
    public static SpannableString getClickableSpan(Context con, String string, int firstStart, int firstEnd, final IClickListener firstClickListener
            , int secondStart, int secondEnd, final IClickListener secondClickListener) {
        // Keeping the application context means the static field holds no Activity past this call;
        // each call replaces the stored value.
        context = con.getApplicationContext();
        View.OnClickListener firstClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                firstClickListener.clickText();
            }
        };
        View.OnClickListener secondClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                secondClickListener.clickText();
            }
        };

        SpannableString spannableString = new SpannableString(string);
        // End offsets are exclusive, so firstStart 3 and firstEnd 7 cover characters 3 to 6. The
        // EXCLUSIVE_EXCLUSIVE flag keeps text inserted at either edge of a range out of its span.
        spannableString.setSpan(new Clickable(firstClick), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable(secondClick), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static void avoidHintColor(View view) {
        //去除span颜色点击后的背景色
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Span that forwards clicks to the wrapped listener and skips the call when that listener is
     * null.
     */
    @Instrumented
    static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * Does not call super, so ClickableSpan's link colour is never applied and the range keeps
         * the TextView's own text colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去除超链接的下划线
            ds.clearShadowLayer();
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (mListener != null) mListener.onClick(view);
        }
    }


}
