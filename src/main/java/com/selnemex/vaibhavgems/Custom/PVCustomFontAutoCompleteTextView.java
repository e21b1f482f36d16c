/*
 * Extends AutoCompleteTextView with a font read from the pvFontName attribute of the
 * PVCustomFontTextView styleable and loaded from the app's assets. The two constructors that take
 * attributes apply it; the context-only constructor keeps the default typeface.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.selnemex.vaibhavgems.R;

public class PVCustomFontAutoCompleteTextView extends AutoCompleteTextView {

    public PVCustomFontAutoCompleteTextView(Context context)
    {
        super(context);
    }

    public PVCustomFontAutoCompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pvCustomFont(context,attrs);
    }

    public PVCustomFontAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        pvCustomFont(context,attrs);
    }

    private void pvCustomFont(Context c, AttributeSet attrs)
    {
        // The attribute array is recycled once the font name has been read.
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = a.getString(R.styleable.PVCustomFontTextView_pvFontName);
        pvCustomTypeFace(fontName);
        a.recycle();
    }

    private boolean pvCustomTypeFace(String fontName)
    {
        try
        {
            // In the layout editor no asset is loaded, and the method still returns true.
            if (!isInEditMode())
            {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            }
            return true;
        }
        catch (Exception ex)
        {
            // A failed load, such as a missing asset or an absent font name, leaves the default
            // typeface; the caller ignores the result.
            return false;
        }
    }
}
