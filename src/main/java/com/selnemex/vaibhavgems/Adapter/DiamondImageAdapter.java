/*
 * Shows one tile per shape criterion in a RecyclerView, each with a shape image, its label and,
 * for the OTHER entry, a count badge. Tapping an ordinary tile toggles it in mapSelect, restyles
 * it and rebuilds strSelectedItems as a comma-joined list of the selected PARAMETER_IDs. Tapping
 * the entry whose PARAMETER_ID is "OTHER" instead opens a PVSingleMultiSelectionDialog, and the
 * IDs chosen there are stored as a comma-joined tag on edtShapeOther. Either path then calls
 * onRawClick("") so the owner can read both results. Selection is keyed by adapter position, so it
 * only matches the right shapes while the list order stays the same.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Custom.PVSingleMultiSelectionDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiamondImageAdapter  extends RecyclerView.Adapter<DiamondImageAdapter.MyViewHolder> {

    private Activity activity;
    private List<ResponseModel.SearchCriteriaResult> arr_Shape_List;
    private List<ResponseModel> arrShapeOtherDialogList;
    private Interface_Vaibhav.OnSearchClickRawInterface onSearchClickRawInterface;
    /**
     * Public so the owner can read the OTHER selection; its tag, not its text, carries the
     * comma-joined IDs that setCounter counts.
     */
    public EditText edtShapeOther;
    private Utils utils;

    public DiamondImageAdapter(Activity activity, List<ResponseModel.SearchCriteriaResult> arr_Shape_List
                                , List<ResponseModel> arrShapeOtherDialogList, Interface_Vaibhav.OnSearchClickRawInterface onSearchClickRawInterface) {
        this.activity = activity;
        this.arr_Shape_List = arr_Shape_List;
        this.arrShapeOtherDialogList = arrShapeOtherDialogList;
        this.onSearchClickRawInterface = onSearchClickRawInterface;
        utils = new Utils();
        // Built in code rather than inflated; it is handed to the dialog as its target, and the
        // adapter keeps it between binds so the OTHER selection survives recycling.
        edtShapeOther = new EditText(activity);
        edtShapeOther.setId(0);
    }

    @Override
    public DiamondImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the root of raw_diamondimage are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.raw_diamondimage, null);
        return new MyViewHolder(view);
    }

    /**
     * Keys are adapter positions of selected ordinary tiles; a tile that is turned off has its key
     * removed rather than set to false.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();

    /**
     * Comma-joined PARAMETER_IDs in list order, for example "RD,PR" when positions 1 and 3 carry
     * those IDs; it is empty when nothing is selected.
     */
    public String strSelectedItems = "";

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        holder.txtShapeRaw.setText(arr_Shape_List.get(pos).PARAMETER_VAL);
        setCounter(arr_Shape_List.get(pos).PARAMETER_VAL, holder.txtShapeCounter);
        holder.imgShapeRaw.setImageResource(utils.getShapeImage(arr_Shape_List.get(pos).PARAMETER_VAL));

        // The listener is replaced on every bind and captures this pos and holder, so a tap acts
        // on the position bound most recently.
        holder.loutShapeRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sits on loutShapeRaw, so findViewById on the clicked view returns
                // that same layout and its children.
                LinearLayout loutShapeRaw = (LinearLayout) view.findViewById(R.id.loutShapeRaw);
                ImageView imgShapeRaw = (ImageView) view.findViewById(R.id.imgShapeRaw);
                TextView txtShapeRaw = (TextView) view.findViewById(R.id.txtShapeRaw);

                // This branch tests PARAMETER_ID for an exact "OTHER", while setCounter tests the
                // label case-insensitively.
                if (!utils.isEmpty(arr_Shape_List.get(pos).PARAMETER_ID) && arr_Shape_List.get(pos).PARAMETER_ID.equals("OTHER")) {
                    // With no options, tapping the OTHER tile does nothing.
                    if (arrShapeOtherDialogList != null && arrShapeOtherDialogList.size() > 0) {
                        new PVSingleMultiSelectionDialog(activity, arrShapeOtherDialogList, edtShapeOther, false, new Interface_Vaibhav.OnSheetDialogClickInterface() {
                            @Override
                            public void onDone(List<ResponseModel> lstSelectedItems) {
                                // The tag is written before the counter refresh, so the badge on
                                // this holder updates at once without a notifyDataSetChanged.
                                edtShapeOther.setTag(getOtherSelected_Items(lstSelectedItems));
                                setCounter(arr_Shape_List.get(pos).PARAMETER_VAL, holder.txtShapeCounter);
                                if (onSearchClickRawInterface != null) {
                                    onSearchClickRawInterface.onRawClick("");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    // isSelected reflects the state set at bind time or by the previous tap, which
                    // makes each tap a toggle.
                    if (view.isSelected()) {
                        loutShapeRaw.setSelected(false);
                        imgShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_6d6e71));
                        txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_6d6e71));
                        loutShapeRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_edt_search));
                        mapSelect.remove(pos);
                    } else {
                        loutShapeRaw.setSelected(true);
                        imgShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_WHITE));
                        txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_WHITE));
                        loutShapeRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_raw_selected));
                        mapSelect.put(pos, true);
                    }

                    // The string is rebuilt before the listener is called, so the listener sees
                    // the new selection.
                    strSelectedItems = getSelected_Items();
                    if (onSearchClickRawInterface != null) {
                        onSearchClickRawInterface.onRawClick("");
                    }
                }
            }
        });

        strSelectedItems = getSelected_Items();

        //setColor on selection
        if (mapSelect.containsKey(pos)) {
            if (mapSelect.get(pos)) {
                mapSelect.put(pos, true);
                holder.loutShapeRaw.setSelected(true);
                holder.imgShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_WHITE));
                holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_WHITE));
                holder.loutShapeRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_raw_selected));
            }else {
                mapSelect.remove(pos);
                holder.loutShapeRaw.setSelected(false);
                holder.imgShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_6d6e71));
                holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_6d6e71));
                holder.loutShapeRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_edt_search));
            }
        }else {
            mapSelect.remove(pos);
            holder.loutShapeRaw.setSelected(false);
            holder.imgShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_6d6e71));
            holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_6d6e71));
            holder.loutShapeRaw.setBackground(activity.getResources().getDrawable(R.drawable.bg_edt_search));
        }
    }

    /**
     * Only a label equal to OTHER, ignoring case, gets a badge. The badge shows how many
     * comma-separated IDs are in the tag, so "4,7,9" shows 3. A null or empty tag, or any other
     * label, hides it.
     */
    private void setCounter(String strShape, TextView txtShapeCounter){
        if (strShape.toUpperCase().equals("OTHER")) {
            if (edtShapeOther.getTag() == null || utils.isEmpty(edtShapeOther.getTag().toString())) {
                txtShapeCounter.setText("");
                txtShapeCounter.setVisibility(View.GONE);
            } else {
                String strSelectedId = edtShapeOther.getTag().toString();
                List<String> selectedIds = Arrays.asList(strSelectedId.split(","));

                if (selectedIds != null && selectedIds.size() > 0) {
                    txtShapeCounter.setText(String.valueOf(selectedIds.size()));
                } else {
                    txtShapeCounter.setText("");
                }
                txtShapeCounter.setVisibility(View.VISIBLE);
            }
        } else {
            txtShapeCounter.setText("");
            txtShapeCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arr_Shape_List.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loutShapeRaw;
        ImageView imgShapeRaw;
        TextView txtShapeRaw, txtShapeCounter;

        public MyViewHolder(View itemView) {
            super(itemView);
            loutShapeRaw = (LinearLayout) itemView.findViewById(R.id.loutShapeRaw);
            imgShapeRaw = (ImageView) itemView.findViewById(R.id.imgShapeRaw);
            txtShapeRaw = (TextView) itemView.findViewById(R.id.txtShapeRaw);
            txtShapeCounter = (TextView) itemView.findViewById(R.id.txtShapeCounter);
        }
    }

    /**
     * Walks the list in index order and appends ",ID" for each position mapped to true, then drops
     * the leading comma. For example, {1:true, 3:true} with IDs "RD" and "PR" gives ",RD,PR",
     * which becomes "RD,PR". It also writes the result into strSelectedItems.
     */
    private String getSelected_Items() {
        String strValue = "";
        StringBuffer str = new StringBuffer();
        if (arr_Shape_List != null && arr_Shape_List.size() > 0) {
            for (int i = 0; i < arr_Shape_List.size(); i++) {
                if (mapSelect.containsKey(i))
                    if (mapSelect.get(i))
                        str.append("," + arr_Shape_List.get(i).PARAMETER_ID);
            }
        }
        if (str.length() != 0)
            strValue = str.toString().substring(1);

        strSelectedItems = strValue;
        return strValue;
    }

    /**
     * Joins the ID of each dialog result in the order given. A null or empty list yields "", which
     * setCounter treats as no selection.
     */
    private String getOtherSelected_Items(List<ResponseModel> lstSelectedOtherItems) {
        String strValue = "";
        StringBuffer str = new StringBuffer();
        if (lstSelectedOtherItems != null && lstSelectedOtherItems.size() > 0) {
            for (int i = 0; i < lstSelectedOtherItems.size(); i++) {
                str.append("," + lstSelectedOtherItems.get(i).ID);
            }
        }
        if (str.length() != 0)
            strValue = str.toString().substring(1);

        return strValue;
    }
}
