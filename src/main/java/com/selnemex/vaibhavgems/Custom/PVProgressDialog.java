package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal loading spinner shown by the Api* classes while a request runs. The user cannot cancel it;
 * the caller dismisses it.
 */
public class PVProgressDialog extends Dialog {

    public PVProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /**
     * Does nothing when the dialog is not showing, or when its activity is already destroyed (its
     * window is gone then).
     */
    @Override
    public void dismiss() {
        Activity activity = getOwnerActivity();
        if (isShowing() && (activity == null || !activity.isDestroyed())) {
            super.dismiss();
        }
    }
}
