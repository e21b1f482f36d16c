/*
 * Pages dashboard banners in a ViewPager, building one image page per banner record and removing
 * it when the pager discards it. Each page shows a progress spinner until Picasso either loads the
 * image at 900x500 or fails. The banner's isDynamic flag picks the image source: a URL, or else a
 * drawable resource id parsed from the same field. Tapping a banner that carries a packet number
 * stores it in the application's shared selection map under P_PACKET_NO and opens the navigation
 * activity in RESULT_WHITE mode with a back button.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardBannerAdapter extends PagerAdapter {

    private Activity activity;
    private List<ResponseModel.GetBannerDataResult> arrList;
    private VaibhavApplication vaibhavApplication;

    public DashboardBannerAdapter(Activity activity, List<ResponseModel.GetBannerDataResult> arrList, VaibhavApplication vaibhavApplication) {
        this.activity = activity;
        this.arrList = arrList;
        this.vaibhavApplication = vaibhavApplication;
    }

    @Override
    public int getCount() {
        return arrList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final ResponseModel.GetBannerDataResult arrItem = arrList.get(position);
        // Inflated without a parent because the page is attached to the container by hand just
        // before it is returned.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_dashboard_banner, null);

        final ImageView imgPager = itemView.findViewById(R.id.imgPager);
        final ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        // The spinner starts visible, and every branch below hides it again, whether through a
        // Picasso callback or directly.
        progressBar.setVisibility(View.VISIBLE);

        // A null or empty banner name skips loading entirely.
        if (arrItem.MOB_BANNER_NAME != null && !arrItem.MOB_BANNER_NAME.isEmpty()) {
            // When isDynamic is false, MOB_BANNER_NAME must be a decimal integer. Integer.parseInt
            // throws NumberFormatException otherwise, and nothing in this method catches it.
            if (arrItem.isDynamic) {
                // Only spaces are encoded, so "new stock.jpg" becomes "new%20stock.jpg"; no other
                // characters are escaped.
                Picasso.with(activity)
                        .load(arrItem.MOB_BANNER_NAME.replaceAll(" ", "%20"))
                        .resize(900, 500)
                        .into(imgPager, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                // A failed load also hides the spinner, leaving the image view
                                // empty rather than spinning forever.
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Static banners carry a drawable resource id instead of a URL
                Picasso.with(activity)
                        .load(Integer.parseInt(arrItem.MOB_BANNER_NAME))
                        .resize(900, 500)
                        .into(imgPager, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            progressBar.setVisibility(View.GONE);
            // Resource id 0 clears any drawable, so a reused view shows no leftover image.
            imgPager.setImageResource(0);
        }

        imgPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Banners without a packet number ignore taps.
                if (arrItem.PACKET_NO != null && !arrItem.PACKET_NO.isEmpty()) {
                    // Overwrites any earlier packet number and leaves the map's other entries
                    // untouched.
                    vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_PACKET_NO, arrItem.PACKET_NO);
                    activity.startActivity(new Intent(activity, PVNavigationActivity.class)
                            .putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.RESULT_WHITE)
                            .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
                }

            }
        });

        // The pager needs the page both added to the container and returned as its key object;
        // isViewFromObject compares against this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself. The cast requires raw_dashboard_banner's root to
        // be a RelativeLayout, or a ClassCastException is thrown.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
