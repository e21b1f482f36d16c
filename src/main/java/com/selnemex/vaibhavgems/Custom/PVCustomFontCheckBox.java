/*
 * A CheckBox whose label font is named by the pvFontName attribute of the PVCustomFontTextView
 * styleable and loaded from the app's assets. Only the constructors given an AttributeSet load it.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.selnemex.vaibhavgems.R;

public class PVCustomFontCheckBox extends CheckBox {

    public PVCustomFontCheckBox(Context context)
    {
        super(context);
    }

    public PVCustomFontCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pvCustomFont(context,attrs);
    }

    public PVCustomFontCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        pvCustomFont(context,attrs);
    }

    private void pvCustomFont(Context c, AttributeSet attrs)
    {
        // The font name is read, applied and only then is the attribute array recycled.
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = a.getString(R.styleable.PVCustomFontTextView_pvFontName);
        pvCustomTypeFace(fontName);
        a.recycle();
    }

    private boolean pvCustomTypeFace(String fontName)
    {
        try
        {
            // In layout previews the asset load is skipped and true is still returned.
            if (!isInEditMode())
            {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            }
            return true;
        }
        catch (Exception ex)
        {
            // Any failure, for example when the named asset is absent, keeps the current typeface;
            // the returned flag is not used by the caller.
            return false;
        }
    }
}
