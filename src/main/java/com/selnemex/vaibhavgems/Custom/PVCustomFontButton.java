/*
 * A Button that takes its font and an optional rounded, solid-colour background from XML
 * attributes. Every constructor except the context-only one reads the pvFontName, pvBtnColor and
 * pvCornerRadius attributes, loads the named font from the app's assets and, when a colour is
 * given, replaces the background with a GradientDrawable.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.selnemex.vaibhavgems.R;

public class PVCustomFontButton extends Button {

    public PVCustomFontButton(Context context) {
        super(context);
    }

    public PVCustomFontButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        pvCustomFont(context, attrs);
    }

    public PVCustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pvCustomFont(context, attrs);
    }

    public PVCustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pvCustomFont(context, attrs);
    }


    private void pvCustomFont(Context c, AttributeSet attrs) {
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = a.getString(R.styleable.PVCustomFontTextView_pvFontName);
        // The background color and the corner radius both default to 0.
        int pvBtnColor = a.getColor(R.styleable.PVCustomFontTextView_pvBtnColor, 0);
        float cornerRadi = a.getDimension(R.styleable.PVCustomFontTextView_pvCornerRadius, 0);

        pvCustomTypeFace(fontName);
        // A colour of 0 leaves the theme's background in place, and this includes a fully
        // transparent colour, whose value is also 0. setBackground is called only on API 16 or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && pvBtnColor != 0) {
            setBackground(getGradientDrawable(pvBtnColor, cornerRadi));
        }
        // The attribute array is recycled after both the font and the background have been
        // applied.
        a.recycle();
    }

    private boolean pvCustomTypeFace(String fontName) {
        try {
            // Edit-mode rendering skips the asset load; any exception during the load returns
            // false and keeps the default font.
            if (!isInEditMode()) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds a filled rectangle whose corners all share one radius.
     */
    public GradientDrawable getGradientDrawable(int pvBtnColor, float cornerRadi) {
        GradientDrawable borderBtn = new GradientDrawable();
        borderBtn.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes an x and a y radius for each of the four corners, so eight equal
        // values give a radius of 8 a uniform curve on every corner.
        borderBtn.setCornerRadii(new float[]{cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi, cornerRadi});
        try {
            borderBtn.setColor(pvBtnColor);
        } catch (Exception ex) {

        }
        return borderBtn;
    }

}
