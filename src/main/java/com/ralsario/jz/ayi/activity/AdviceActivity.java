/*
 * Feedback entry screen: the user types advice into a text box capped at mMaxLength characters, a
 * counter shows the typed length against that cap, and the submit button is enabled only while the
 * box holds text. Two guards keep the cap: MaxTextLengthFilter trims input before it reaches the
 * box, and the TextWatcher trims afterwards if the text still grew past the cap. Pressing submit
 * hands off to the presenter created in initPresenter, which can read the text through
 * getAdviceContent and close the screen through finishPage.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.presenter.AdvicePresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.IAdvicePresenter;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class AdviceActivity extends MvpActivity<IAdvicePresenter.IAdviceView, IAdvicePresenter> implements View.OnClickListener, IAdvicePresenter.IAdviceView {

    @BindView(R.id.layout_title)
    CommonTitleView mTitle;
    @BindView(R.id.et_advice)
    EditText mEditText;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_text_count)
    TextView mTextCount;

    /**
     * Character cap shared by the filter, the counter text and the watcher's overflow check; it is
     * read once in initView, so changing it later does not rebuild the filter.
     */
    private int mMaxLength = 500;

    @NonNull
    @Override
    public IAdvicePresenter initPresenter() {
        return new AdvicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView() {
        mTitle.setTitleStr(getString(R.string.title_advice));
        mTitle.setLeftButtonVisable(true);
        mTitle.setLeftButtonDrawable(R.drawable.back);
        mTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mBtnSubmit.setOnClickListener(this);
        final int count = mMaxLength;
        // The filter receives the cap by value and keeps its own copy in
        // MaxTextLengthFilter.mMaxLength.
        mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(count)});
        mTextCount.setText("0/" + mMaxLength);
        // Starts disabled because the box is empty; afterTextChanged switches it on and off on
        // each edit.
        mBtnSubmit.setEnabled(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so that afterTextChanged can compare its length with the cap.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
                // The counter shows the current length over the cap, e.g. 12 characters gives
                // "12/500".
                int number = s.length();
                mTextCount.setText(number + "/" + mMaxLength);
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // 若编辑框中输入超过规定的最大字符，通过以下方式，可以达到不用后台，输入的数值自动变为规定的最大数值的目的
                if (lastText.length() > mMaxLength) {
                    // Deletes from one position before the cursor to the selection end, e.g. with
                    // a collapsed cursor at 501 it removes the character at index 500; setText
                    // then replaces the content and the cursor is moved to the earlier selection
                    // end.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public String getAdviceContent() {
        return VdsAgent.trackEditTextSilent(mEditText).toString();
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * 最大长度过滤器
     */
    public class MaxTextLengthFilter implements InputFilter {
        /**
         * Shadows the activity field of the same name; the filter uses only the value passed to
         * its constructor.
         */
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 剩余可输入长度
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // keep is the room left once the replaced span is removed: with a cap of 500, 498
            // characters in dest and a 5-character paste at the end (dstart == dend), keep = 500 -
            // 498 = 2, so the message shows and only the first 2 characters are kept. The message
            // appears whenever the insertion does not fit completely, even if part of it is
            // accepted.
            if (keep < (end - start)) {
                showMsg("投诉建议最多输入" + mMaxLength + "字");
            }
            // 内容超过最大长度范围则截取
            if (keep <= 0) {
                // No room left, so returning an empty string drops the whole insertion.
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Partial room: only the first keep characters of the inserted range are accepted.
                return source.subSequence(start, start + keep);
            }
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the submit button registers this listener; the presenter then performs the
        // submission.
        switch (v.getId()) {
            case R.id.btn_submit:
                getPresenter().submitAdviceContent();
                break;
        }
    }

    /**
     * Starts the screen with no extras; nothing in this class reads intent data.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, AdviceActivity.class);
        context.startActivity(intent);
    }
}
