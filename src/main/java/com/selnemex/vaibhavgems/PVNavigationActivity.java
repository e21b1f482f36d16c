/*
 * Hosts one content fragment per screen and, on the dashboard, the navigation drawer. onCreate
 * reads the screen type and the button type from the intent. The button type decides whether
 * actionBar wires a drawer toggle or locks the drawer behind an up arrow, and whether init builds
 * the drawer header and menu. Menu taps come back through onNavOrFooterClick, which logs out or
 * opens another instance of this activity in NAV_BACK mode. Static fields expose this instance and
 * the drawer header views to other classes. Activity and permission results are passed on to
 * whichever fragment is shown.
 */
package com.selnemex.vaibhavgems;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.NavigationAdapter;
import com.selnemex.vaibhavgems.Fragment.ChangePasswordFragment;
import com.selnemex.vaibhavgems.Fragment.DashboardFragment;
import com.selnemex.vaibhavgems.Fragment.DiamondResultFragment;
import com.selnemex.vaibhavgems.Fragment.DiamondSearchFragment;
import com.selnemex.vaibhavgems.Fragment.HelpTooltipFragment;
import com.selnemex.vaibhavgems.Fragment.MyAccountFragment;
import com.selnemex.vaibhavgems.Fragment.Notification_Fragment;
import com.selnemex.vaibhavgems.Fragment.WebViewFragment;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.LoginSession;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.NavigationModel;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.WebService.ApiLogout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one fragment, chosen by the "NAVIGATIONTYPE" extra. With NAV_SLIDER the toolbar opens the
 * drawer menu; with NAV_BACK it shows an up arrow that closes this screen.
 */
public class PVNavigationActivity extends AppCompatActivity implements NavigationAdapter.OnNavigationOrFooterClickInterface {

    /* Used by MyAccountFragment (fragment manager) and the profile screens (drawer header) */
    public static PVNavigationActivity activity;
    /**
     * Assigned only in init, that is, on a NAV_SLIDER screen; they keep the views of the most
     * recently created such screen.
     */
    public static TextView txtName, txtEmail;
    public static ImageView imgUserNavigation;

    /* Main Layout */
    private DrawerLayout drawerLayout;
    private RecyclerView listNavigation;

    /* Variables */
    private Enum_Vaibhav.NavigationType navigationType;
    private Enum_Vaibhav.NavigationBtnType navigationBtnType;
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvnavigation);
        // Set before any fragment view is created; MyAccountFragment reads it.
        activity = this;

        vaibhavApplication = (VaibhavApplication) getApplication();
        // getFragment switches on this value, so the extra must be present; a switch on a null
        // enum throws a NullPointerException.
        navigationType = (Enum_Vaibhav.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
        // Any value other than NAV_SLIDER, including a missing extra, gets the locked drawer and
        // the up arrow, and no menu is built.
        navigationBtnType = (Enum_Vaibhav.NavigationBtnType) getIntent().getSerializableExtra("NAVIGATIONBTNTYPE");

        // Views are found before actionBar runs, because actionBar hands drawerLayout to the
        // toggle or locks it.
        findViewById();
        actionBar();
        if (navigationBtnType == Enum_Vaibhav.NavigationBtnType.NAV_SLIDER) {
            init();
        }
        // After recreation the fragment manager restores the fragment it held, so adding a new one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameNavigation, getFragment(navigationType)).commit();
        }
    }

    /* Find all views */
    private void findViewById() {
        drawerLayout = findViewById(R.id.drawerLayout);
        listNavigation = findViewById(R.id.listNavigation);
    }

    //region Action Bar
    private void actionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Each fragment puts its own custom view into this action bar.
        if (navigationBtnType == Enum_Vaibhav.NavigationBtnType.NAV_SLIDER) {
            // The toggle puts the drawer icon on the toolbar and opens or closes the drawer;
            // syncState matches the icon to the drawer's current state.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.Nav_Open, R.string.Nav_Close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        } else {
            // Locked closed so a swipe cannot open a drawer whose list is never filled on these
            // screens.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    //endregion

    //region Drawer
    /**
     * Only the NAV_SLIDER screen (the dashboard) has a usable drawer, so only it owns the header
     * views that the profile screens update.
     */
    private void init() {
        txtName = findViewById(R.id.txtNavName);
        txtEmail = findViewById(R.id.txtNavEmail);
        imgUserNavigation = findViewById(R.id.imgUserNavigation);
        txtName.setText(utils.getDisplayName(vaibhavApplication.L_FIRST_NAME, vaibhavApplication.L_LAST_NAME));
        txtEmail.setText(vaibhavApplication.L_EMAIL_ID);
        utils.callGetUserPhotoData(this, vaibhavApplication, imgUserNavigation);

        // The order of these calls is the order of the rows in the drawer. The Touch ID row sits
        // between Contact Us and Logout, and only when utils.isFingerExist is true.
        List<NavigationModel> arrNavigationList = new ArrayList<>();
        addNavigation(arrNavigationList, R.string.Nav_Dashboard, R.drawable.progress_logo, Enum_Vaibhav.NavigationType.DASHBOARD);
        addNavigation(arrNavigationList, R.string.Stock_Search, R.drawable.icn_s_round, Enum_Vaibhav.NavigationType.STOCK_SEARCH);
        addNavigation(arrNavigationList, R.string.New_Arrival, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        addNavigation(arrNavigationList, R.string.Price_Revised, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.PRICE_REVISED);
        addNavigation(arrNavigationList, R.string.Upcoming, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.UPCOMING);
        addNavigation(arrNavigationList, R.string.Exclusive_Stones, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.EXCLUSIVE_STONES);
        addNavigation(arrNavigationList, R.string.Hold_List, R.drawable.icn_d_hold_stone, Enum_Vaibhav.NavigationType.HOLDLIST);
        addNavigation(arrNavigationList, R.string.My_Offers, R.drawable.icn_d_offer, Enum_Vaibhav.NavigationType.MY_OFFERS);
        addNavigation(arrNavigationList, R.string.My_Cart, R.drawable.icn_d_cart, Enum_Vaibhav.NavigationType.MY_CART);
        addNavigation(arrNavigationList, R.string.My_Purchase, R.drawable.icn_buy_now, Enum_Vaibhav.NavigationType.MY_PURCHASE);
        addNavigation(arrNavigationList, R.string.Nav_Notification, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.NOTIFICATION_DASHBOARD);
        addNavigation(arrNavigationList, R.string.My_Account, R.drawable.icn_user, Enum_Vaibhav.NavigationType.MY_ACCOUNT);
        addNavigation(arrNavigationList, R.string.Nav_Change_Password, R.drawable.icn_user, Enum_Vaibhav.NavigationType.CHANGE_PASSWORD);
        addNavigation(arrNavigationList, R.string.Nav_Help, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.HELP_TOOLTIP);
        addNavigation(arrNavigationList, R.string.Nav_About_Us, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.ABOUT_US);
        addNavigation(arrNavigationList, R.string.Nav_Contact_Us, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.CONTACT_US);
        if (utils.isFingerExist(this)) {
            // NavigationAdapter shows its switch only on a row with exactly this title.
            arrNavigationList.add(new NavigationModel("Enable Touch Id", String.valueOf(R.drawable.icn_user), Enum_Vaibhav.NavigationType.ENABLETOUCHID));
        }
        addNavigation(arrNavigationList, R.string.Nav_Logout, R.drawable.icn_right_arrow, Enum_Vaibhav.NavigationType.LOGOUT);

        listNavigation.setLayoutManager(new LinearLayoutManager(this));
        listNavigation.setAdapter(new NavigationAdapter(this, arrNavigationList, this));
    }

    /* The icon travels as the decimal drawable id; NavigationAdapter loads it with Picasso. */
    private void addNavigation(List<NavigationModel> arrList, int title, int icon, Enum_Vaibhav.NavigationType rawId) {
        // The drawer title is resolved from the string resource now; only the icon travels as a
        // number.
        arrList.add(new NavigationModel(getString(title), String.valueOf(icon), rawId));
    }

    @Override
    public void onNavOrFooterClick(Enum_Vaibhav.NavigationType navigationType) {
        // The drawer is closed first, whichever row was tapped.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (navigationType) {
            // The drawer exists only on the dashboard, so its Dashboard row needs no new screen.
            // Tapping the Touch ID row itself also does nothing here.
            case DASHBOARD:
            case ENABLETOUCHID:
                break;
            case LOGOUT:
                callLogout();
                break;
            default:
                // Same as the dashboard tiles: the screen opens on top, with a back arrow.
                startActivity(new Intent(this, PVNavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
                break;
        }
    }

    private void callLogout() {
        // Without a connection nothing is sent and the session stays as it is.
        if (utils.checkInternetConnection(this)) {
            new ApiLogout(this, vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String msg, boolean isError) {
                    // The local session and the token are cleared only after the server accepts
                    // the logout; on an error the user stays logged in.
                    if (!isError) {
                        new LoginSession(PVNavigationActivity.this).clearLoginSession();
                        vaibhavApplication.L_TOKEN = "";
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, including
                        // any NAV_BACK screens below, so Back cannot return into the app after
                        // logout.
                        startActivity(new Intent(PVNavigationActivity.this, LoginActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }
            });
        }
    }
    //endregion

    /**
     * DiamondResultFragment serves every stone list; the others are one screen each. The type is
     * passed on as the "NAVIGATIONTYPE" argument.
     */
    private Fragment getFragment(Enum_Vaibhav.NavigationType navigationType) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Set for every fragment type before the switch, so screens that only need the type still
        // receive it.
        bundle.putSerializable("NAVIGATIONTYPE", navigationType);
        switch (navigationType) {
            case DASHBOARD:
                fragment = new DashboardFragment();
                break;
            case STOCK_SEARCH:
                fragment = new DiamondSearchFragment();
                break;
            // Both notification types open the same fragment, which receives its own type as the
            // argument.
            case NOTIFICATION_DASHBOARD:
            case NOTIFICATION:
                fragment = new Notification_Fragment();
                break;
            case MY_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            case CHANGE_PASSWORD:
                fragment = new ChangePasswordFragment();
                break;
            case HELP_TOOLTIP:
                fragment = new HelpTooltipFragment();
                break;
            // Both web pages share WebViewFragment and differ only in the TITLE and URL strings.
            case ABOUT_US:
                fragment = new WebViewFragment();
                bundle.putString("TITLE", getString(R.string.Nav_About_Us));
                bundle.putString("URL", getString(R.string.Url_About_Us));
                break;
            case CONTACT_US:
                fragment = new WebViewFragment();
                bundle.putString("TITLE", getString(R.string.Nav_Contact_Us));
                bundle.putString("URL", getString(R.string.Url_Contact_Us));
                break;
            // Every type not listed above, such as NEW_ARRIVAL, HOLDLIST or MY_CART, opens the
            // stone list.
            default:
                fragment = new DiamondResultFragment();
                break;
        }
        // The arguments go on before the fragment is returned and committed, so they are present
        // when it is created.
        fragment.setArguments(bundle);
        return fragment;
    }

    /* Handle the actionbar home button (NAV_BACK) */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it behaves exactly like the system Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press first; only when it is closed does the activity
        // handle Back as usual.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * ResultListAdapter starts the detail screen from this activity (request 1000), so its result
     * is passed to the shown fragment. Requests the fragments start themselves reach them directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragmentById returns the fragment currently in frameNavigation, so the result
        // reaches whichever screen is shown.
        if (requestCode == 1000) {
            getSupportFragmentManager().findFragmentById(R.id.frameNavigation).onActivityResult(requestCode, resultCode, data);
        }
    }

    /* Utils.callPhone asks for the permission on this activity (request 1001); DashboardFragment handles it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is passed on whatever its request code; the shown fragment
        // decides whether the code is its own.
        getSupportFragmentManager().findFragmentById(R.id.frameNavigation).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
