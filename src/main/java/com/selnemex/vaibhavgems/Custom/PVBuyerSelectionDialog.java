/*
 * Shows a full-screen, bottom-anchored dialog listing parties with a search box, and writes the
 * tapped party's name into the caller's EditText. The constructor marks the rows whose names
 * appear in that EditText's comma-separated text and builds the dialog. It then hands the list to
 * an inner adapter, which copies it into arrTempList and refills the caller's list from that copy
 * on each search. Tapping a row records it, fills the EditText, reports it through onDone and
 * dismisses the dialog; the Done button reports onCancel instead. Dismissal nulls the shared
 * fields, so the instance should not be used after that.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class PVBuyerSelectionDialog {


    private List<ResponseModel.GetPartyListDataResult> arrSelectedList = new ArrayList<>();
    /**
     * Full, unfiltered copy of the parties, filled once by the adapter constructor; every search
     * filters from it.
     */
    private List<ResponseModel.GetPartyListDataResult> arrTempList = new ArrayList<>();
    private Activity activity;
    /**
     * The caller's own list object, which the adapter empties and refills, so after construction
     * it holds only the rows that are currently visible.
     */
    private List<ResponseModel.GetPartyListDataResult> arrList;
    private boolean isSingleSelection;
    /**
     * Maps a row index to true when that row is selected; indexes come from arrList as it was at
     * construction.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    private Interface_Vaibhav.OnSheetBuyerDialogClickInterface onSheetBuyerDialogClickInterface;
    private Dialog dialog;
    private ListView listBottomSheet;
    private EditText editText;
    Button btnCancel;
    SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    private Utils utils;

    public PVBuyerSelectionDialog(final Activity activity, List<ResponseModel.GetPartyListDataResult> arrList, final EditText editText, boolean isSingleSelection, Interface_Vaibhav.OnSheetBuyerDialogClickInterface onSheetBuyerDialogClickInterface) {
        utils = new Utils();
        this.activity = activity;
        this.arrList = arrList;
        this.editText = editText;
        this.isSingleSelection = isSingleSelection;
        this.onSheetBuyerDialogClickInterface = onSheetBuyerDialogClickInterface;

        // Preselects rows by comparing each comma-separated piece, untrimmed and ignoring case, to
        // PARTY_NAME; "Alpha,beta" over [Beta, Gamma, Alpha] gives {0=true, 2=true}.
        if (!utils.isEmptyEdt(editText, false) && arrList != null && arrList.size() > 0) {
            List<String> arrListString = Arrays.asList(utils.getEdtVal(editText).split(","));
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < arrListString.size(); j++) {
                    if (arrListString.get(j).equalsIgnoreCase(arrList.get(i).PARTY_NAME)) {
                        mapSelect.put(i, true);
                        break;
                    }
                }
            }
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.countrybottomsheet);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        listBottomSheet = dialog.findViewById(R.id.listBottomSheet);

        btnCancel = dialog.findViewById(R.id.btnCancel);

        LinearLayout loutSearch = dialog.findViewById(R.id.loutSearch);
        EditText edtSearch = dialog.findViewById(R.id.edtSearch);
        edtSearch.setHint(activity.getResources().getString(R.string.Msg_Txt_Customer_Name));
        btnCancel.setText(R.string.Done);

        // Setting this text fires the watcher, but the adapter is still null here, so the first
        // list shows every party regardless of the prefilled text.
        edtSearch.setText(editText.getText().toString());
        edtSearch.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (singleMultiSelectionAdapter != null) {
                    singleMultiSelectionAdapter.onSearchFilter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        new PVViewCorner().setCorner(loutSearch, activity.getResources().getColor(R.color.c_WHITE), activity.getResources().getDimensionPixelSize(R.dimen.DP_7dp), PVViewCorner.CornerTypeEnum.C_ALL);


        // With a null or empty list no adapter is set, so the sheet stays blank and typing filters
        // nothing.
        if (arrList != null && arrList.size() > 0) {


            singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect);
            // Needed because the adapter constructor empties arrList; an empty search copies every
            // party back from arrTempList.
            singleMultiSelectionAdapter.onSearchFilter("");
            listBottomSheet.setAdapter(singleMultiSelectionAdapter);
        }

        listBottomSheet.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Back and outside taps close the dialog only while the list is scrolled to its
                // first row.
                if (firstVisibleItem == 0) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done reports onCancel, not onDone, and leaves the EditText's text as it was.
                onSheetBuyerDialogClickInterface.onCancel();
                dialog.dismiss();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                // Runs after any dismissal, so all row clicks and searches must happen before this
                // point.
                PVBuyerSelectionDialog.this.utils = null;
                PVBuyerSelectionDialog.this.mapSelect = null;
                PVBuyerSelectionDialog.this.singleMultiSelectionAdapter = null;
                PVBuyerSelectionDialog.this.listBottomSheet = null;
                PVBuyerSelectionDialog.this.arrSelectedList = null;
            }
        });

        dialog.show();
    }

    class SingleMultiSelectionAdapter extends BaseAdapter {

        private Activity activity;
        private Map<Integer, Boolean> mapSelect;
        private List<ResponseModel.GetPartyListDataResult> arrList;

        /**
         * arrList here is the caller's list, so clearing it after the copy empties the caller's
         * list until onSearchFilter refills it.
         */
        public SingleMultiSelectionAdapter(Activity activity, List<ResponseModel.GetPartyListDataResult> arrList, Map<Integer, Boolean> mapSelect) {
            this.activity = activity;
            this.arrList = arrList;
            this.mapSelect = mapSelect;
            arrTempList.addAll(arrList);
            arrList.clear();
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the party; use arrList.get(position) for the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            Holder holder = null;
            // pos indexes the filtered arrList, not the caller's original order.
            final ResponseModel.GetPartyListDataResult arrItem = arrList.get(pos);

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_singlemultiselection, null);

                holder = new Holder();

                holder.loutSingleMultiDialogRaw = convertView.findViewById(R.id.loutSingleMultiDialogRaw);
                holder.txtTitle = convertView.findViewById(R.id.txtTitle);
                holder.chkRaw = convertView.findViewById(R.id.chkRaw);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.txtTitle.setText(arrItem.PARTY_NAME);

            holder.chkRaw.setVisibility(View.VISIBLE);


            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Single choice: any earlier selection is dropped before the tapped row is
                    // recorded.
                    mapSelect.clear();
                    mapSelect.put(pos, true);

                    // With no EditText, nothing is written and onDone is not called, yet the
                    // dialog still closes.
                    if (editText != null) {
                        editText.setText(arrItem.PARTY_NAME);
                        onSheetBuyerDialogClickInterface.onDone(arrItem);
                    }
                    dialog.dismiss();
                }
            });


            // Keeps an entry only when it maps to true; absent or false entries end up removed.
            if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
                mapSelect.put(pos, true);
            } else {
                mapSelect.remove(pos);
            }
            return convertView;
        }

        public void onSearchFilter(String strSearch) {
            // The visible list is rebuilt from arrTempList on every keystroke, not narrowed from
            // the previous result.
            arrList.clear();

            if (utils.isEmpty(strSearch)) {
                arrList.addAll(arrTempList);
            } else {
                // Any non-empty search filters. Matching is trimmed and case-insensitive. The
                // contains test also covers prefixes, so each party is added at most once.
                for (int i = 0; i < arrTempList.size(); i++) {
                    // Typing "go" keeps "Gold Co" through startsWith and "Big Gold" through
                    // contains, and drops "Silver".
                    if (arrTempList.get(i).PARTY_NAME.trim().toUpperCase().startsWith(strSearch.trim().toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).PARTY_NAME.trim().toUpperCase().contains(strSearch.trim().toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    }
                }
            }
            // Redraws the ListView from the rebuilt arrList.
            notifyDataSetChanged();
        }

        public class Holder {
            private TextView txtTitle;
            private LinearLayout loutSingleMultiDialogRaw;
            private CheckBox chkRaw;
        }
    }
}
