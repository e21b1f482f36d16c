/*
 * Shows a dialog that lists ResponseModel items by TITLE for picking one or many items. It
 * pre-checks items whose titles appear in the comma-separated text of the given EditText. On Done
 * it writes the chosen titles back to that EditText as a comma-separated string and hands the
 * chosen list to onDone. The dialog and its inner adapter share one selection map keyed by the
 * model objects, so row clicks, select-all, Clear and the search box all read and write the same
 * state. The close icon clears the map and calls onCancel, and any dismissal nulls the shared
 * fields.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PVSingleMultiSelectionDialog {

    private final Dialog dialog;
    private ListView listBottomSheet;
    private Activity activity;
    private List<ResponseModel> arrList, arrAllList = new ArrayList<>();
    private boolean isSingleSelection;
    private Interface_Vaibhav.OnSheetDialogClickInterface onSheetDialogClickInterface;
    private Utils utils = new Utils();
    /**
     * Selection state keyed by the ResponseModel objects themselves; a key that is present with a
     * non-null value means the item is checked. The same map instance is passed to the adapter, so
     * both sides see every change.
     */
    private Map<Object, Boolean> mapSelect = new HashMap<>();
    private List<ResponseModel> arrSelectedList = new ArrayList<>();
    private EditText editText;
    private CheckBox chkSelectAll;
    private ImageView imgClose;
    SingleMultiSelectionAdapter singleMultiSelectionAdapter;


    public PVSingleMultiSelectionDialog(final Activity activity, List<ResponseModel> arrList, final EditText editText, boolean isSingleSelection,
                                        final Interface_Vaibhav.OnSheetDialogClickInterface onSheetDialogClickInterface) {

        this.activity = activity;
        this.arrList = arrList;
        this.editText = editText;
        this.isSingleSelection = isSingleSelection;
        this.onSheetDialogClickInterface = onSheetDialogClickInterface;

        utils = new Utils();


        // Pre-selection works on the EditText, which holds titles joined by commas. Each part is
        // matched case-insensitively against TITLE, so "round,Oval" checks the items titled Round
        // and Oval. The inner break stops at the first match, so an item is added once even if its
        // title repeats in the text.
        if (!utils.isEmptyEdt(editText, false)) {
            List<String> arrSelID = Arrays.asList(utils.getEdtVal(editText).split(","));

            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < arrSelID.size(); j++) {
                    if (arrSelID.get(j).equalsIgnoreCase(arrList.get(i).TITLE)) {
                        mapSelect.put(arrList.get(i), true);
                        arrSelectedList.add(arrList.get(i));
                        break;
                    }
                }
            }
        }


        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect);


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottomsheet);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = 0, height = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        // The dialog takes 80% of the display width and 82% of its height. On a 1080 by 1920
        // display that is 864 by 1574, since 1920 - 345.6 = 1574.4 and the cast truncates it.
        layoutParams.width = (int) (width - (0.20 * width));
        layoutParams.height = (int) (height - (0.18 * height));
        dialog.getWindow().setAttributes(layoutParams);

        imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        listBottomSheet = dialog.findViewById(R.id.listBottomSheet);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        Button btnClear = dialog.findViewById(R.id.btnClear);
        Button btnDone = dialog.findViewById(R.id.btnDone);
        LinearLayout loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
        chkSelectAll = dialog.findViewById(R.id.chkSelectAll);

        final EditText edtSearch = dialog.findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String searchItem = charSequence.toString();
                // Each keystroke re-filters the adapter by prefix. The null check matters because
                // the dismiss listener nulls the adapter field.
                if (singleMultiSelectionAdapter != null)
                    singleMultiSelectionAdapter.onSearchFilter(searchItem);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listBottomSheet.setAdapter(singleMultiSelectionAdapter);
        listBottomSheet.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // The second parameter, i, is the index of the first visible row. Once it moves past
            // 0, back-press and outside-touch cancelling both stay off until the list returns to
            // the top.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
                // only allow dismissing while the list is scrolled to the top
                if (i == 0) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });


        // Select-all is offered only for multi-selection, and it is also hidden when the target
        // field is edtKeyToSymbol.
        loutSelectAll.setVisibility(!isSingleSelection && (editText.getId() != R.id.edtKeyToSymbol) ? View.VISIBLE : View.GONE);


        boolean isSelall;
        // Select-all starts checked only when every item was pre-selected. For example, two
        // matched titles out of three items gives 2 != 3 and starts unchecked, while an empty list
        // gives 0 == 0 and starts checked.
        isSelall = mapSelect.size() == arrList.size();


        chkSelectAll.setChecked(isSelall);
        // The checkbox has already toggled itself by the time onClick runs, so its new state goes
        // straight to setSelectAll.
        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAll.isChecked()) {
                    setSelectAll(true);
                } else {
                    setSelectAll(false);
                }
            }
        });

        // A click on the surrounding row does not toggle the checkbox, so this handler flips it by
        // hand and then applies the new state.
        loutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAll.isChecked()) {
                    chkSelectAll.setChecked(false);
                    setSelectAll(false);
                } else {
                    chkSelectAll.setChecked(true);
                    setSelectAll(true);
                }
            }
        });

        // The title is chosen by the target EditText's id: 0 gives Shape, edtSizeMulti gives Size,
        // and any other id gives the generic Select.
        switch (editText.getId()) {
            case 0:
                txtTitle.setText(activity.getResources().getString(R.string.Shape));
                break;
            case (R.id.edtSizeMulti):
                txtTitle.setText(activity.getResources().getString(R.string.Size));
                break;
            default:
                txtTitle.setText(activity.getResources().getString(R.string.Select));
                break;
        }

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // arrSelectedList is refilled and the EditText rewritten before dismiss, because
                // the dismiss listener nulls mapSelect, which getArrSelectedList reads.
                if (editText != null) {
                    arrSelectedList.clear();
                    arrSelectedList.addAll(getArrSelectedList());

                    dialog.dismiss();
                    onSheetDialogClickInterface.onDone(arrSelectedList);

                }

            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling drops every pending selection. The EditText keeps the text it had,
                // since only Done rewrites it.
                onSheetDialogClickInterface.onCancel();


                if (mapSelect.size() != 0)
                    mapSelect.clear();
                dialog.dismiss();
            }

        });


        // Any dismissal nulls the shared fields, whether it comes from Done, the close icon, back
        // press or an outside touch. That leaves each dialog instance single-use.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                utils = null;
                mapSelect = null;
                singleMultiSelectionAdapter = null;
                listBottomSheet = null;
                chkSelectAll = null;
                arrSelectedList = null;
            }
        });
        dialog.show();
    }

    /**
     * Checks every item of the full list, not just the filtered rows, or clears the map, then
     * redraws. With an empty list it does nothing, not even a redraw.
     */
    private void setSelectAll(boolean isSelect) {
        if (arrList.size() != 0) {
            if (isSelect) {
                for (int i = 0; i < arrList.size(); i++) {
                    mapSelect.put(arrList.get(i), true);
                }

            } else
                mapSelect.clear();

            if (singleMultiSelectionAdapter != null)
                singleMultiSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks the full list in its original order, collecting checked items and a comma-led string
     * of titles. With Round and Oval checked the builder holds ",Round,Oval", and substring(1)
     * drops the leading comma to write "Round,Oval" into the EditText.
     */
    private List<ResponseModel> getArrSelectedList() {

        List<ResponseModel> arrSelectedList = new ArrayList<>();
        StringBuilder selectedIDs = new StringBuilder();
        for (int i = 0; i < arrList.size(); i++) {
            if (mapSelect.containsKey(arrList.get(i)) && mapSelect.get(arrList.get(i)) != null) {
                arrSelectedList.add(arrList.get(i));
                selectedIDs.append("," + arrList.get(i).TITLE);

                Log.e("builder", "" + selectedIDs.toString());
            }
        }
        editText.setText(utils.isEmpty(selectedIDs.toString()) ? "" : selectedIDs.toString().trim().substring(1));

        return arrSelectedList;
    }


    /**
     * Clear only unchecks everything in place; the EditText and the callback stay untouched until
     * Done.
     */
    private void resetData() {
        if (mapSelect.size() != 0) {
            mapSelect.clear();
        }
        if (chkSelectAll != null) {
            chkSelectAll.setChecked(false);
        }

        if (singleMultiSelectionAdapter != null)
            singleMultiSelectionAdapter.notifyDataSetChanged();
    }

    /// adapter class ///

    private class SingleMultiSelectionAdapter extends BaseAdapter {

        private Activity activity;
        private List<ResponseModel> arrList, arrAllList = new ArrayList<>();

        private Map<Object, Boolean> mapSelect;

        /**
         * Keeps the caller's list as arrList, the source for filtering, and copies its elements
         * into arrAllList, the rows actually shown. mapSelect is the dialog's own map, so
         * selections made here are what Done reads.
         */
        public SingleMultiSelectionAdapter(Activity activity, List<ResponseModel> arrList, Map<Object, Boolean> mapSelect) {
            this.activity = activity;
            this.arrList = arrList;
            this.mapSelect = mapSelect;
            this.arrAllList.addAll(arrList);
        }

        @Override
        public int getCount() {
            // Counts only the rows that pass the current search filter.
            return arrAllList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the model; rows read their model straight from
            // arrAllList.
            return i;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            // Positions index the filtered list, so during a search position 0 is the first match,
            // not the first item overall.
            final ResponseModel arrItem = arrAllList.get(i);

            if (view == null) {

                view = inflater.inflate(R.layout.raw_singlemultiselection, null);

                holder = new Holder();
                holder.loutSingleMultiDialogRaw = view.findViewById(R.id.loutSingleMultiDialogRaw);
                holder.txtTitle = view.findViewById(R.id.txtTitle);
                holder.chkRaw = view.findViewById(R.id.chkRaw);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.txtTitle.setText(arrItem.TITLE);

            final Holder finalHolder = holder;
            // Listeners are reattached on every bind because a recycled row view carries a
            // different item each time. jumpDrawablesToCurrentState skips the checkbox animation,
            // so a rebound row shows its state at once.
            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    finalHolder.chkRaw.jumpDrawablesToCurrentState();
                }
            });

            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox chkSel = v.findViewById(R.id.chkRaw);

                    // Single selection empties the map before adding this item, and the full
                    // redraw unchecks whichever row was checked before.
                    if (isSingleSelection) {//For single selection

                        mapSelect.clear();
                        mapSelect.put(arrItem, true);

                        chkSel.setChecked(true);
                        notifyDataSetChanged();

                    } else { //For multi selection

                        // Multi selection toggles from the checkbox's current state, adding or
                        // removing just this item without a redraw.
                        if (finalHolder.chkRaw.isChecked()) {

                            mapSelect.remove(arrItem);
                            chkSel.setChecked(false);
                        } else {
                            mapSelect.put(arrItem, true);
                            chkSel.setChecked(true);
                        }
                    }

                    if (chkSelectAll != null) {

                        boolean isSelall;
                        // Select-all follows the map size measured against the full list. Checking
                        // every row by hand ticks it, and unchecking any one row clears it.
                        isSelall = mapSelect.size() == arrList.size();

                        if (isSelall)
                            chkSelectAll.setChecked(true);
                        else
                            chkSelectAll.setChecked(false);
                    }
                }
            });

            // Rebinding syncs the checkbox to the map. setChecked here fires the checked-change
            // listener attached above, which only jumps the drawable.
            if (mapSelect.containsKey(arrItem) && mapSelect.get(arrItem) != null) {
                mapSelect.put(arrItem, true);
                holder.chkRaw.setChecked(true);
            } else {
                mapSelect.remove(arrItem);
                holder.chkRaw.setChecked(false);
            }

            return view;
        }

        public class Holder {
            private LinearLayout loutSingleMultiDialogRaw;
            private CheckBox chkRaw;
            private TextView txtTitle;

        }

        public void onSearchFilter(String newItem) {
            arrAllList.clear();
            // Matching is a case-insensitive prefix match on TITLE, so "ro" keeps Round but not
            // Baroque, and an empty query restores every item. Selections survive filtering
            // because the map is keyed by the models, not by positions.
            if (newItem.isEmpty()) {
                arrAllList.addAll(arrList);
            } else {
                String nameItem = "";

                for (ResponseModel obj : arrList) {
                    nameItem = obj.TITLE;

                    if (nameItem.toUpperCase().startsWith(newItem.toUpperCase()))
                        arrAllList.add(obj);
                }
            }
            notifyDataSetChanged();
        }


    }
}
