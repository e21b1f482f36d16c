package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup for the price mode (per carat, discount, total) of the search screen.
 */
public class PVSegmentGroup extends RadioGroup {

    public PVSegmentGroup(Context context) {
        super(context);
    }

    public PVSegmentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
