package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selnemex.vaibhavgems.R;

/**
 * EditText with a clear icon at its right end while it has focus and text. Tapping the icon empties
 * the field, which reaches any TextWatcher like other edits.
 */
public class PVClearBtnEditText extends AppCompatEditText {

    private Drawable clearIcon;
    private boolean isClearIconShow = true;

    public PVClearBtnEditText(Context context) {
        super(context);
    }

    public PVClearBtnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PVClearBtnEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * false hides the clear icon and keeps it from showing again.
     */
    public void setClearIconHideOrShow(boolean isShow) {
        isClearIconShow = isShow;
        setClearIconVisible(hasFocus() && length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the right drawable is touched, and only when it is the clear icon. This also runs from the
     * super constructor, before isClearIconShow is set, and then leaves the icon hidden.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        if (visible && isClearIconShow) {
            if (clearIcon == null) {
                clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_text);
                clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            }
            if (drawables[2] != clearIcon)
                setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
        } else if (clearIcon != null && drawables[2] == clearIcon) {
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        }
    }
}
