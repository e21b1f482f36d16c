/*
 * Shows a full-screen help overlay for one of four screens, at most until it has been seen, paging
 * through help images in a ViewPager with a dot indicator, a Skip button and a Next or Got It
 * button. The constructor does all the work. It reads a private preference keyed by the screen
 * type and builds the page list from getArrPagerList. It builds and shows the dialog only if the
 * flag is still true and the list has pages. Opening a one-page list, or reaching the last page,
 * writes false under that key, so later constructions for that type show nothing. The inner
 * adapter renders each page and reports image taps to the constructor's listener.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PVHelpToolTipDialog {

    private Activity activity;
    private HelpToolTipType helpToolTipType;
    /**
     * Holds the pages only so they can be counted; the adapter is given its own list from a second
     * getArrPagerList call.
     */
    private List<ResponseModel> arrPagerList = new ArrayList<>();

    /**
     * Each value selects the page set in getArrPagerList and, by its constant name, the preference
     * key for its seen flag.
     */
    public enum HelpToolTipType {
        H_HOME, H_SEARCH, H_RESULT, H_DETAIL
    }

    private boolean isVisible = true;

    public PVHelpToolTipDialog(Activity _activity, HelpToolTipType _helpToolTipType) {
        activity = _activity;
        helpToolTipType = _helpToolTipType;

        // One preference file holds the flags for all types, keyed by names such as "H_HOME"; a
        // missing key defaults to true, so help shows until a false is written.
        final SharedPreferences pref = activity.getSharedPreferences("PREFHELPTOOLTIP", Activity.MODE_PRIVATE);
        isVisible = pref.getBoolean(String.valueOf(helpToolTipType), true);
        if (isVisible) {
            arrPagerList.addAll(getArrPagerList());

            // Kept final for the listeners below. Each current type yields one page, so arrSize is
            // 1: Next reads Got It, the indicator is hidden and the flag is cleared as soon as the
            // dialog opens.
            final int arrSize = arrPagerList.size();

            if (arrSize > 0) {
                final Dialog alertDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A zero-colour ColorDrawable is fully transparent, so only the dialog_tooltip
                // layout is visible over the screen.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                alertDialog.setContentView(R.layout.dialog_tooltip);

                final ViewPager viewPager = (ViewPager) alertDialog.findViewById(R.id.viewPager);
                final CircleIndicator pagerIndicator = (CircleIndicator) alertDialog.findViewById(R.id.pagerIndicator);
                final Button btnSkip = (Button) alertDialog.findViewById(R.id.btnSkip);
                final Button btnNext = (Button) alertDialog.findViewById(R.id.btnNext);

                // OR-ing in the underline flag keeps the button's existing paint flags.
                btnSkip.setPaintFlags(btnSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                btnNext.setPaintFlags(btnNext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                btnNext.setText(activity.getResources().getString(arrSize > 1 ? R.string.NextRightArrow : R.string.Got_It));

                if (arrSize == 1) {
                    // With one page no page change can occur, so this is the only place the flag
                    // gets cleared.
                    isVisible = pref.edit().putBoolean(String.valueOf(helpToolTipType), false).commit();
                }

                pagerIndicator.setVisibility(arrSize > 1 ? View.VISIBLE : View.GONE);

                // arrSize was counted from the first list, so both getArrPagerList calls must keep
                // returning the same pages.
                viewPager.setAdapter(new HelpToolTipImageAdapter(activity, getArrPagerList(), new OnRawHelpToolTipImageClickInterface() {
                    @Override
                    public void onImageRawClick(int postion) {
                        // A tap on the image closes the dialog only on the last page; on earlier
                        // pages it does nothing.
                        if (arrSize - 1 == postion) {
                            alertDialog.dismiss();
                        }
                    }
                }));

                pagerIndicator.setViewPager(viewPager);

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With three pages, positions 0 and 1 show Next and position 2 shows Got
                        // It.
                        btnNext.setText(activity.getResources().getString(arrSize - 1 == position ? R.string.Got_It : R.string.NextRightArrow));
                        if (arrSize - 1 == position) {
                            // Reaching the last page counts as seen even if the user then taps
                            // Skip. Skipping earlier leaves the flag true, so the help shows again
                            // next time.
                            isVisible = pref.edit().putBoolean(String.valueOf(helpToolTipType), false).commit();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses without writing the flag.
                        alertDialog.dismiss();
                    }
                });

                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On the last page Next closes the dialog. Otherwise it scrolls one page
                        // forward with animation, which fires onPageSelected and updates the
                        // label.
                        if (arrSize - 1 == viewPager.getCurrentItem()) {
                            alertDialog.dismiss();
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }
                });

                // Not cancelable, so the back key cannot close it; only Skip, Next on the last
                // page or a last-page image tap do.
                alertDialog.setCancelable(false);
                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                alertDialog.show();
            }
        }
    }

    /**
     * Builds a new list on every call. For each enum value it holds exactly one model, with only
     * ImageDrawable set.
     */
    public List<ResponseModel> getArrPagerList() {
        List<ResponseModel> arrayList = new ArrayList<>();

        ResponseModel preResponseModel;

        switch (helpToolTipType) {
            case H_HOME:
                //create obj
                preResponseModel = new ResponseModel();
                //set data
                preResponseModel.ImageDrawable = R.drawable.help_home_one;
                //add to list
                arrayList.add(preResponseModel);
                break;
            case H_SEARCH:
                //create obj
                preResponseModel = new ResponseModel();
                //set data
                preResponseModel.ImageDrawable = R.drawable.help_search_one;
                //add to list
                arrayList.add(preResponseModel);
                break;
            case H_RESULT:
                //create obj
                preResponseModel = new ResponseModel();
                //set data
                preResponseModel.ImageDrawable = R.drawable.help_result_one;
                //add to list
                arrayList.add(preResponseModel);
                break;
            case H_DETAIL:
                //create obj
                preResponseModel = new ResponseModel();
                //set data
                preResponseModel.ImageDrawable = R.drawable.help_detail_one;
                //add to list
                arrayList.add(preResponseModel);
                break;
        }


        return arrayList;
    }

    /**
     * Called with the adapter position of the tapped page image.
     */
    public interface OnRawHelpToolTipImageClickInterface {
        void onImageRawClick(int postion);
    }

    /**
     * Maps list entries one-to-one to pages; the inflated page view itself serves as the page key.
     */
    public class HelpToolTipImageAdapter extends PagerAdapter {
        private Activity activity;
        private List<ResponseModel> arrList;
        private OnRawHelpToolTipImageClickInterface onRawHelpToolTipImageClickInterface;

        public HelpToolTipImageAdapter(Activity _activity, List<ResponseModel> _arrList, OnRawHelpToolTipImageClickInterface _onRawHelpToolTipImageClickInterface) {
            activity = _activity;
            arrList = _arrList;
            onRawHelpToolTipImageClickInterface = _onRawHelpToolTipImageClickInterface;
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ResponseModel obj = arrList.get(position);

            // Inflated without a parent and attached by hand further down, as a PagerAdapter must
            // do.
            View v = LayoutInflater.from(activity).inflate(R.layout.raw_helptooltippager, null);

            final ImageView iv = (ImageView) v.findViewById(R.id.imgPager);
            final ProgressBar pbprogressBar = (ProgressBar) v.findViewById(R.id.progressBar);

            // The progress bar stays hidden because the Picasso callbacks are empty and never
            // touch it.
            pbprogressBar.setVisibility(View.GONE);

            // A zero resource id means no image, so the view is cleared; otherwise Picasso loads
            // the drawable asynchronously.
            if (obj.ImageDrawable != 0) {
                Picasso.with(activity)
                        .load(obj.ImageDrawable)
                        .into(iv, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                iv.setImageResource(0);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRawHelpToolTipImageClickInterface.onImageRawClick(position);
                }
            });

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of raw_helptooltippager to be a RelativeLayout; any other
            // root throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // Identity comparison is enough because instantiateItem returns the page view itself
            // as its key.
            return v == object;
        }
    }
}
