/*
 * Extends PVClearBtnEditText with a font named by the pvFontName attribute of the
 * PVCustomFontTextView styleable and loaded from the app's assets. The attribute-taking
 * constructors call the superclass first and then set the font; the context-only one does not set
 * it.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.selnemex.vaibhavgems.R;

public class PVCustomFontEditText extends PVClearBtnEditText
{

    public PVCustomFontEditText(Context context)
    {
        super(context);
    }

    public PVCustomFontEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pvCustomFont(context,attrs);
    }

    public PVCustomFontEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        pvCustomFont(context,attrs);
    }

    private void pvCustomFont(Context c, AttributeSet attrs)
    {
        // Reads only the font name from the attribute array, then recycles the array.
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PVCustomFontTextView);
        String fontName = a.getString(R.styleable.PVCustomFontTextView_pvFontName);
        pvCustomTypeFace(fontName);
        a.recycle();
    }

    private boolean pvCustomTypeFace(String fontName)
    {
        try
        {
            // The asset is not loaded in the layout editor.
            if (!isInEditMode())
            {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                setTypeface(myTypeface);
            }
            return true;
        }
        catch (Exception ex)
        {
            // When the font cannot be created, the typeface set by the superclass stays in effect
            // and the false result is ignored.
            return false;
        }
    }
}
