package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView, showing the given resource while loading and on failure.
 */
public class ImageLoader {

    private Activity activity;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void DisplayImage(String url, int loaderResId, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(loaderResId);
            return;
        }
        Picasso.with(activity).load(url).placeholder(loaderResId).error(loaderResId).into(imageView);
    }
}
