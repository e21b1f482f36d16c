/*
 * A RadioButton that loads the font named by its pvFontName attribute, from the
 * PVCustomFontTextView styleable, from the app's assets. The two constructors with attributes
 * apply it, and the single-argument one leaves the default font.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selnemex.vaibhavgems.R;

public class PVCustomFontRadioButton extends RadioButton {

    public PVCustomFontRadioButton(Context context) {
        super(context);
    }

    public PVCustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pvCustomFont(context, attrs);
    }

    public PVCustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pvCustomFont(context, attrs);
    }

    private void pvCustomFont(Context c, AttributeSet attrs) {
        // The array is recycled after the font name has been passed on.
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = a.getString(R.styleable.PVCustomFontTextView_pvFontName);
        pvCustomTypeFace(fontName);
        a.recycle();
    }

    private boolean pvCustomTypeFace(String fontName) {
        try {
            // Skips loading while the view renders in the layout editor.
            if (!isInEditMode()) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            }
            return true;
        } catch (Exception ex) {
            // An exception from an absent or unreadable font asset is caught, and the radio button
            // keeps its default typeface.
            return false;
        }
    }
}
