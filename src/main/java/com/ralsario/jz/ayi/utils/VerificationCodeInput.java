/*
 * Builds four numeric EditTexts in equal-weight slots and links them by index through the boxes
 * array. Each text watcher advances focus and checks completeness. Each key listener handles
 * delete on an empty box. checkComplete joins the digits only when no box is empty. Editing any
 * box after completion therefore fires the listener again once all four are filled.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for the SMS code. Typing moves to the next box, delete on an empty
 * box goes back, and the listener gets the code once every box is filled.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * Sets both the array length and the length of the code handed to the listener.
     */
    private static final int BOX = 4;
    private final EditText[] boxes = new EditText[BOX];
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8 dp on each side, so neighbouring boxes sit 16 dp apart.
        int margin = DensityUtil.dip2px(context, 8);
        for (int i = 0; i < BOX; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Keeps one character per box. Extra input is dropped rather than moved on, so pasting
            // "1234" into a box keeps only "1".
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text, from a deletion or from clearEditText, neither moves focus nor
                    // checks completion.
                    if (s.length() > 0) {
                        // The last box has no next box, so focus stays there.
                        if (index < BOX - 1) {
                            boxes[index + 1].requestFocus();
                        }
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of delete is handled, so one press steps back once. On a
                    // box that still holds a digit, the event is left to the EditText, which
                    // deletes it.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        // The previous box is cleared before it is focused, so delete on an empty
                        // box removes the digit one step back.
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        // Returning true consumes the delete, so it is not handled again.
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    /**
     * Returns at the first empty box. When all are filled, for example 1, 2, 3 and 4, the listener
     * gets "1234".
     */
    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empties every box and puts the cursor back in the first.
     */
    public void clearEditText() {
        // Each setText("") runs the watcher, which ignores empty text, so clearing never fires the
        // listener.
        for (int i = BOX - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        boxes[0].requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the parent alone does not reach its children, so each box is set
        // as well.
        for (EditText box : boxes) {
            box.setEnabled(enabled);
        }
    }

    public interface Listener {
        void onComplete(String content);
    }
}
