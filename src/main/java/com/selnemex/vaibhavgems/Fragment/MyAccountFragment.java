/*
 * Shows the account screen as a swipeable pager of three pages: profile, change password and
 * notifications. Its tab strip and the ViewPager are kept in step by two listeners. onCreateView
 * inflates the layout and sets the action bar title. It then wires the pager to an adapter that
 * builds each page fragment from a list of navigation types. The order of that list fixes both the
 * page order and the tab index each page is matched to.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAccountFragment extends Fragment {

    ViewPager viewPagerMyAccount;
    TabLayout tabLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    int tabCount = 0;

    //Views
    private View rootView;
    private LinearLayout loutImgProfile, loutChangePassword, loutNotification;

    //Global declaration
    private VaibhavApplication vaibhavApplication;


    /**
     * Swaps the activity's support action bar for a custom view whose title reads the My Account
     * string; it assumes the host is an AppCompatActivity with a support action bar.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.actionbar_fragment, null);
        ((TextView) v.findViewById(R.id.txtActionBarTitle)).setText(getActivity().getResources().getString(R.string.My_Account));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);
    }

    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views must exist before findViewById looks up the tab layout and pager inside
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        actionBar();
        findViewById();

        return rootView;
    }

    private void findViewById() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPagerMyAccount = (ViewPager) rootView.findViewById(R.id.viewPagerMyAccount);

        // Index in this list is the page position, so MY_ACCOUNT is page 0, CHANGE_PASSWORD page 1
        // and NOTIFICATION page 2; tab i in the layout is assumed to stand for page i.
        List<Enum_Vaibhav.NavigationType> arrNavigationType = new ArrayList<>();
        arrNavigationType.add(Enum_Vaibhav.NavigationType.MY_ACCOUNT);
        arrNavigationType.add(Enum_Vaibhav.NavigationType.CHANGE_PASSWORD);
        arrNavigationType.add(Enum_Vaibhav.NavigationType.NOTIFICATION);

        viewPagerMyAccount.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to page i selects tab i. That selection fires onTabSelected, which asks
                // for the page that is already current, so the two listeners settle after one
                // round.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the strip's selected position rather than the tab object, so the tab index
                // maps straight to the page index.
                viewPagerMyAccount.setCurrentItem(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The adapter gets the fragment manager of the activity held in PVNavigationActivity's
        // static field, not this fragment's own manager.
        viewPagerMyAccount.setAdapter(new MyAccountPagerAdapter(PVNavigationActivity.activity.getSupportFragmentManager(), arrNavigationType));
    }

    /**
     * Maps each position to a new page fragment; being a state adapter, it may drop pages that are
     * off screen and call getItem again later, so every call builds a fresh instance.
     */
    public class MyAccountPagerAdapter extends FragmentStatePagerAdapter {

        private List<Enum_Vaibhav.NavigationType> arrNavigationTypeList;

        public MyAccountPagerAdapter(FragmentManager fm, List<Enum_Vaibhav.NavigationType> arrNavigationType) {
            super(fm);
            this.arrNavigationTypeList = arrNavigationType;
        }

        @Override
        public int getCount() {
            return arrNavigationTypeList.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            switch (arrNavigationTypeList.get(position)) {
                case MY_ACCOUNT:
                    return new MyProfileFragment();
                case CHANGE_PASSWORD:
                    return new ChangePasswordFragment();
                case NOTIFICATION:
                    // The notification page is told which navigation type opened it through the
                    // serializable "NAVIGATIONTYPE" argument.
                    Bundle bundleNoti = new Bundle();
                    bundleNoti.putSerializable("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.NOTIFICATION);

                    Notification_Fragment notificationFragment = new Notification_Fragment();
                    notificationFragment.setArguments(bundleNoti);
                    return notificationFragment;
                // Not reached with the three types listed above; any other type falls back to the
                // profile page.
                default:
                    return new MyProfileFragment();
            }
        }
    }
}
