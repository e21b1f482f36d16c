/*
 * Renders the navigation drawer entries in a RecyclerView with an icon, a title and, on the
 * "Enable Touch Id" entry, a switch. sparseBooleanArray holds the one highlighted position,
 * starting at 0. A tap on any entry other than LOGOUT, FEEDBACK and ENABLETOUCHID moves the
 * highlight there and rebinds every row. Every tap, including those three, is then reported to the
 * listener with the entry's NavigationType. The switch reads and writes the "SwitchFlag" key in
 * the private "SwitchPref" preferences, so its state persists across launches.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Model.NavigationModel;
import com.selnemex.vaibhavgems.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationHolder> {

    private Activity activity;
    private List<NavigationModel> arrList;
    private OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface;
    /**
     * At most one position is true at a time; positions without an entry count as not highlighted.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    public NavigationAdapter(Activity activity, List<NavigationModel> arrList, OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.onNavigationOrFooterClickInterface = onNavigationOrFooterClickInterface;
        // The first entry starts highlighted before any tap.
        sparseBooleanArray.put(0, true);
    }

    @Override
    public NavigationAdapter.NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's layout_* attributes are not applied against the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_navigation, null);
        return new NavigationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NavigationAdapter.NavigationHolder holder, final int pos) {

        final NavigationModel arrItem = arrList.get(pos);

        // The icon string must be a drawable resource id in decimal, since a non-empty non-numeric
        // value makes Integer.parseInt throw. Picasso scales the icon to 80x80 and shows
        // img_not_found if loading fails.
        if (!arrItem.getImageIcon().isEmpty()) {
            Picasso.with(activity).load(Integer.parseInt(arrItem.getImageIcon())).resize(80, 80).error(R.drawable.img_not_found).into(holder.imgIcon);
        } else {
            // Resource 0 clears any icon left on a recycled holder.
            holder.imgIcon.setImageResource(0);
        }

        holder.txtTitle.setText(arrItem.getTitle());

        holder.loutNavRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Enum_Vaibhav.NavigationType navigationType = arrItem.getRawId();

                // These three types keep the current highlight unchanged.
                if (navigationType != Enum_Vaibhav.NavigationType.LOGOUT && navigationType != Enum_Vaibhav.NavigationType.FEEDBACK
                        && navigationType != Enum_Vaibhav.NavigationType.ENABLETOUCHID) {
                    // Clearing before the put keeps a single highlighted entry.
                    sparseBooleanArray.clear();
                    sparseBooleanArray.put(pos, true);
                    // Rebinding every row also removes the highlight from the previous entry,
                    // whose view is not otherwise touched.
                    notifyDataSetChanged();
                }
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                onNavigationOrFooterClickInterface.onNavOrFooterClick(navigationType);

            }
        });


        // The switch row is found by its title text, ignoring case, not by its rawId.
        if (arrItem.getTitle().equalsIgnoreCase("Enable Touch Id")) {
            holder.swFingerEnable.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SwitchPref", Context.MODE_PRIVATE);
            // setChecked runs before the new listener is attached, so any listener left from an
            // earlier bind of this holder can only write the stored value back.
            holder.swFingerEnable.setChecked(sharedPreferences.getBoolean("SwitchFlag", false));
            holder.swFingerEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("SwitchPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("SwitchFlag", isChecked);
                    // commit writes synchronously, so the flag is on disk before the callback
                    // returns.
                    editor.commit();
                }
            });
        } else {
            holder.swFingerEnable.setVisibility(View.GONE);
        }


        // Both branches set visibility and background because a recycled holder may still carry
        // the other state.
        if (sparseBooleanArray.get(pos, false)) {
            holder.viewNavigation.setVisibility(View.VISIBLE);
            holder.loutNavRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_SelectedRawColor));
        } else {
            holder.viewNavigation.setVisibility(View.GONE);
            holder.loutNavRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_WHITE));
        }

    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class NavigationHolder extends RecyclerView.ViewHolder {

        public RelativeLayout loutNavRaw;
        public ImageView imgIcon;
        public TextView txtTitle;
        public SwitchCompat swFingerEnable;
        public View viewNavigation;

        public NavigationHolder(View itemView) {
            super(itemView);
            loutNavRaw = (RelativeLayout) itemView.findViewById(R.id.loutNavRaw);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            swFingerEnable = (SwitchCompat) itemView.findViewById(R.id.swFingerEnable);
            viewNavigation = itemView.findViewById(R.id.viewNavigation);
        }
    }

    /**
     * Implemented by the host to act on the NavigationType of the tapped entry.
     */
    public interface OnNavigationOrFooterClickInterface {
        void onNavOrFooterClick(Enum_Vaibhav.NavigationType navigationType);
    }
}
