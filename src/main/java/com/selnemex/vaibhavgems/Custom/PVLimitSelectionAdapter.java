package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Horizontal chip list of one search criterion (color, clarity, cut, lab, ...). Selection is kept
 * by adapter position in mapSelect, like DiamondImageAdapter. With isLimit (the graded scales;
 * Lab and Location pass false) tapping an unselected grade selects the whole span from the
 * nearest selected grade to it, so D..G takes two taps; tapping a selected grade unselects only
 * that grade. The last constructor flag is true only for the four inclusion lists and is not
 * used.
 */
public class PVLimitSelectionAdapter extends RecyclerView.Adapter<PVLimitSelectionAdapter.MyViewHolder> {

    private Activity activity;
    private List<ResponseModel.SearchCriteriaResult> arrList;
    private boolean isLimit;
    private Interface_Vaibhav.OnSearchClickRawInterface onSearchClickRawInterface;

    /**
     * Keys are adapter positions; only true values are stored.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();

    /**
     * Selected PARAMETER_ID values joined by commas in list order, or "" when nothing is selected.
     */
    public String strSelectedItems = "";

    public PVLimitSelectionAdapter(Activity activity, List<ResponseModel.SearchCriteriaResult> arrList, boolean isLimit,
                                   Interface_Vaibhav.OnSearchClickRawInterface onSearchClickRawInterface, boolean isInclusion) {
        this.activity = activity;
        this.arrList = arrList;
        this.isLimit = isLimit;
        this.onSearchClickRawInterface = onSearchClickRawInterface;
    }

    @Override
    public PVLimitSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.raw_limit_selection, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        holder.txtLimitRaw.setText(arrList.get(pos).PARAMETER_VAL);

        holder.txtLimitRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelected(pos)) {
                    mapSelect.remove(pos);
                } else {
                    int nearest = pos;
                    if (isLimit) {
                        for (int i : mapSelect.keySet()) {
                            if (isSelected(i) && (nearest == pos || Math.abs(i - pos) < Math.abs(nearest - pos))) {
                                nearest = i;
                            }
                        }
                    }
                    for (int i = Math.min(nearest, pos); i <= Math.max(nearest, pos); i++) {
                        mapSelect.put(i, true);
                    }
                }
                strSelectedItems = getSelected_Items();
                notifyDataSetChanged();
                if (onSearchClickRawInterface != null) {
                    onSearchClickRawInterface.onRawClick("");
                }
            }
        });

        // Recomputed on every bind so strSelectedItems matches mapSelect even without a click.
        strSelectedItems = getSelected_Items();

        //setColor on selection
        if (isSelected(pos)) {
            holder.txtLimitRaw.setTextColor(activity.getResources().getColor(R.color.c_WHITE));
            holder.txtLimitRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_raw_selected));
        } else {
            mapSelect.remove(pos);
            holder.txtLimitRaw.setTextColor(activity.getResources().getColor(R.color.c_6d6e71));
            holder.txtLimitRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_edt_search));
        }
    }

    private boolean isSelected(int pos) {
        return mapSelect.containsKey(pos) && mapSelect.get(pos);
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtLimitRaw;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtLimitRaw = (TextView) itemView.findViewById(R.id.txtLimitRaw);
        }
    }

    /**
     * Joins the PARAMETER_ID of each selected row in list order, so positions 0 and 2 with IDs
     * "D" and "F" give "D,F". This method also overwrites strSelectedItems.
     */
    public String getSelected_Items() {
        String strValue = "";
        StringBuffer str = new StringBuffer();
        if (arrList != null && arrList.size() > 0) {
            for (int i = 0; i < arrList.size(); i++) {
                if (isSelected(i))
                    str.append("," + arrList.get(i).PARAMETER_ID);
            }
        }
        if (str.length() != 0)
            strValue = str.toString().substring(1);

        strSelectedItems = strValue;
        return strValue;
    }
}
