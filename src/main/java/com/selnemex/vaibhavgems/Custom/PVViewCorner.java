package com.selnemex.vaibhavgems.Custom;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a solid background with rounded corners.
 */
public class PVViewCorner {

    public enum CornerTypeEnum {
        C_ALL
    }

    /**
     * C_ALL rounds all four corners by the radius in pixels. The view keeps its padding.
     */
    public void setCorner(View view, int color, int radius, CornerTypeEnum cornerTypeEnum) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        view.setBackground(drawable);
    }
}
