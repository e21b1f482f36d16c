/*
 * Shows four bundled help images as swipeable pages in a ViewPager with a dot indicator.
 * onCreateView inflates the layout, sets the action bar title and binds the pager and indicator.
 * It then builds the page list and attaches the adapter. The inner adapter inflates one page per
 * position, loads its drawable with Picasso, and uses the inflated page view itself as the page
 * key.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HelpTooltipFragment extends Fragment {

    ViewPager viewPager;
    CircleIndicator pagerIndicator;
    private View rootView;
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();

    /**
     * Puts a custom action bar view titled My_Account on the host, which must be an
     * AppCompatActivity with a support action bar; the notification counter is left as the layout
     * defines it.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View vwActionBar = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        TextView txtTitle = vwActionBar.findViewById(R.id.txtActionBarTitle);
        txtTitle.setText(getActivity().getResources().getString(R.string.My_Account));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(vwActionBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_helptooltip, container, false);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        actionBar();
        findViewById();
        init();
        return rootView;
    }

    private void findViewById() {

        viewPager = rootView.findViewById(R.id.viewPager);
        pagerIndicator = rootView.findViewById(R.id.pagerIndicator);
    }


    /**
     * Returns a new list on each call, holding four models with only ImageDrawable set, in page
     * order: home, search, result, detail.
     */
    public List<ResponseModel> getArrPagerList() {
        List<ResponseModel> value = new ArrayList<>();
        ResponseModel rModel = new ResponseModel();
        rModel.ImageDrawable = R.drawable.help_home_one;
        value.add(rModel);

        rModel = new ResponseModel();
        rModel.ImageDrawable = R.drawable.help_search_one;
        value.add(rModel);

        rModel = new ResponseModel();
        rModel.ImageDrawable = R.drawable.help_result_one;
        value.add(rModel);

        rModel = new ResponseModel();
        rModel.ImageDrawable = R.drawable.help_detail_one;
        value.add(rModel);


        return value;
    }

    private void init() {

        HelpToolTipImageAdapter mPagerImageAdapter = new HelpToolTipImageAdapter(getActivity(), getArrPagerList());
        viewPager.setAdapter(mPagerImageAdapter);
        // Bound after setAdapter so the indicator can read the adapter's pages to draw its dots.
        pagerIndicator.setViewPager(viewPager);
    }

    /**
     * Adapts a list of models to pages; only each model's ImageDrawable is read.
     */
    public class HelpToolTipImageAdapter extends PagerAdapter {

        private Activity activity;
        private List<ResponseModel> arrList;

        public HelpToolTipImageAdapter(Activity activity, List<ResponseModel> arrImage) {
            this.activity = activity;
            this.arrList = arrImage;
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without a parent and attached below; its progress bar is
            // hidden up front and the Picasso callbacks take no action, so it stays hidden.
            ResponseModel mModel = arrList.get(position);
            View view = LayoutInflater.from(activity).inflate(R.layout.raw_helptooltippager, null);
            ImageView imgPager = view.findViewById(R.id.imgPager);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            // A resource id of 0 means no image; setImageResource(0) clears the view instead of
            // asking Picasso to load it.
            if (mModel.ImageDrawable != 0) {
                Picasso.with(activity)
                        .load(mModel.ImageDrawable)
                        .into(imgPager, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });

            } else {
                imgPager.setImageResource(0);
            }
            // The page view is added and returned as the key that isViewFromObject and destroyItem
            // later receive.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts the key to RelativeLayout, so the page layout's root must be one or this
            // throws ClassCastException.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

}
