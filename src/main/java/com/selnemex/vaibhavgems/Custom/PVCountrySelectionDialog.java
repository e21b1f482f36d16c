/*
 * Shows a full-width, bottom-anchored dialog that lists countries with flag, name and dialing
 * code, plus a search box and a cancel button. The constructor builds and shows the dialog. It
 * first pre-marks the countries whose NAME appears in the given EditText's comma-separated text,
 * then passes a copy of the list and the shared selection map to the inner adapter. Each keystroke
 * in the search box refilters the adapter from its snapshot of that copy. Tapping a row reports
 * the country through onDone and dismisses the dialog, the cancel button reports onCancel, and
 * every dismissal nulls the dialog's working fields.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PVCountrySelectionDialog {
    /**
     * The caller's list; the keys placed in mapSelect by the constructor are positions in this
     * list.
     */
    private List<ResponseModel.GetCountryListResult> arrList;
    private Activity activity;
    /**
     * Refilled with the adapter's current rows on every getView call.
     */
    private List<ResponseModel.GetCountryListResult> country;
    /**
     * Maps a row position to true when that row is selected; the adapter receives this same map
     * object, so both sides see the same entries.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    private ListView listBottomSheet;
    private EditText editText;
    private Dialog dialog;
    /**
     * Collects the countries matched from the EditText text during construction.
     */
    private List<ResponseModel.GetCountryListResult> arrSelectedList = new ArrayList<>();
    private Utils utils = new Utils();
    private boolean isSingleSelection;
    SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    private Interface_Vaibhav.OnCountryDialogClickInterface onCountryDialogClickInterface;

    public PVCountrySelectionDialog(Activity context, List<ResponseModel.GetCountryListResult> arrList, EditText editText, boolean isSingleSelection
            , Interface_Vaibhav.OnCountryDialogClickInterface onCountryDialogClickInterface) {
        this.activity = context;
        this.arrList = arrList;
        this.editText = editText;
        this.isSingleSelection = isSingleSelection;
        this.onCountryDialogClickInterface = onCountryDialogClickInterface;

        arrSelectedList.clear();
        // Pre-selection runs only when the EditText already holds text.
        if (!utils.isEmptyEdt(editText, false)) {
            // Entries are not trimmed, so "India,Japan" yields "India" and "Japan", while "India,
            // Japan" yields " Japan", which equals no NAME that lacks the space.
            List<String> arrTempList = Arrays.asList(utils.getEdtVal(editText).split(","));

            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < arrTempList.size(); j++) {
                    if (arrTempList.get(j).equalsIgnoreCase(arrList.get(i).NAME)) {
                        mapSelect.put(i, true);
                        arrSelectedList.add(arrList.get(i));

                        // Stops at the first matching entry, so a country named twice in the text
                        // is added once.
                        break;
                    }
                }
            }
        }

        // The adapter gets a copy of arrList, so search filtering leaves the caller's list whole.
        singleMultiSelectionAdapter = new PVCountrySelectionDialog.SingleMultiSelectionAdapter(context, new ArrayList<>(arrList), mapSelect);
        dialog = new Dialog(context);
        // Drops the title bar and makes the window background transparent, so only the
        // countrybottomsheet layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.countrybottomsheet);
        // The window fills the screen in both directions, is pinned to the bottom and opens with
        // the MaterialDialogSheetAnimation style.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        listBottomSheet = (ListView) dialog.findViewById(R.id.listBottomSheet);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        LinearLayout loutSearch = (LinearLayout) dialog.findViewById(R.id.loutSearch);
        EditText edtSearch = (EditText) dialog.findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (singleMultiSelectionAdapter != null) {
                    singleMultiSelectionAdapter.notifyDataSetChanged();
                }
                // Each change filters on the whole current text of the search box, not just the
                // typed characters.
                singleMultiSelectionAdapter.onSearchFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gives the search box a white fill with the DP_7dp radius on all four corners.
        new PVViewCorner().setCorner(loutSearch, activity.getResources().getColor(R.color.c_WHITE)
                , activity.getResources().getDimensionPixelSize(R.dimen.DP_7dp), PVViewCorner.CornerTypeEnum.C_ALL);
        listBottomSheet.setAdapter(singleMultiSelectionAdapter);
        listBottomSheet.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Back press and outside touches cancel the dialog only while the first row is
                // visible; once the list scrolls past it, both are turned off until the top row
                // shows again.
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
            public void onClick(View view) {
                // The callback runs before dismiss, so it fires while the dialog's fields are
                // still set.
                onCountryDialogClickInterface.onCancel();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from a row tap, the cancel button or a back
                // press, so these fields are null once the dialog is gone.
                utils = null;
                mapSelect = null;
                singleMultiSelectionAdapter = null;
                listBottomSheet = null;
                arrSelectedList = null;
            }
        });
        // Showing happens inside the constructor, so creating an instance opens the dialog.
        dialog.show();
        Log.e("dialog..Show", "" + dialog);
    }

    /**
     * Holds two lists: arrList is the list of visible rows, which search filtering rebuilds, and
     * arrTempList is a snapshot of the full list taken at construction, from which every filter is
     * drawn.
     */
    private class SingleMultiSelectionAdapter extends BaseAdapter {
        private List<ResponseModel.GetCountryListResult> arrList, arrTempList = new ArrayList<>();
        private Map<Integer, Boolean> mapSelect;
        private Activity activity;

        public SingleMultiSelectionAdapter(Activity context, List<ResponseModel.GetCountryListResult> arrList, Map<Integer, Boolean> mapSelect) {
            this.activity = context;
            this.arrList = arrList;
            this.mapSelect = mapSelect;
            arrTempList.clear();
            arrTempList.addAll(arrList);
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the country model.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int pos, View arg1, ViewGroup arg2) {
            country = new ArrayList<>();
            country.clear();
            country.addAll(arrList);
            final ResponseModel.GetCountryListResult arrItem = arrList.get(pos);

            Holder holder;
            // Inflates and caches subviews only for a new row; a recycled row reuses the Holder
            // stored in its tag.
            if (arg1 == null) {
                arg1 = LayoutInflater.from(arg2.getContext()).inflate(R.layout.raw_countryselection, null);
                holder = new Holder();
                holder.loutSingleMultiDialogRaw = (LinearLayout) arg1.findViewById(R.id.loutSingleMultiDialogRaw);
                holder.txtTitle = (TextView) arg1.findViewById(R.id.txtTitle);
                holder.ivCountryFlag = (ImageView) arg1.findViewById(R.id.ivCountryFlag);
                holder.txtCountryCode = (TextView) arg1.findViewById(R.id.txtCountryCode);
                arg1.setTag(holder);
            } else {
                holder = (Holder) arg1.getTag();
            }

            holder.txtTitle.setText(arrItem.NAME);

            // Rows without a flag link get no Picasso load, and a recycled row drops its old flag.
            if (utils.isEmpty(arrItem.FLAG_LINK) == false && arrItem.FLAG_LINK != null) {
                final Holder finalHolder = holder;
                // A height of 0 in resize lets Picasso keep the aspect ratio at a 15 px width; on
                // a failed load the flag image is cleared.
                Picasso.with(activity).load(arrItem.FLAG_LINK)
                        .resize(15, 0).into(holder.ivCountryFlag, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        finalHolder.ivCountryFlag.setImageResource(0);
                    }
                });
            } else {
                Picasso.with(activity).cancelRequest(holder.ivCountryFlag);
                holder.ivCountryFlag.setImageDrawable(null);
            }

            // A phone code of "91" shows as "+91"; an empty code shows nothing.
            holder.txtCountryCode.setText(!utils.isEmpty(arrItem.PHONE_CODE) ? "+" + arrItem.PHONE_CODE : "");
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing before putting leaves just the tapped position in the map.
                    mapSelect.clear();
                    mapSelect.put(pos, true);
                    Log.e("mapSelect", "" + String.valueOf(mapSelect));
                    if (editText != null) {
                        // onDone is called only when an EditText was supplied, but the dialog is
                        // dismissed either way.
                        onCountryDialogClickInterface.onDone(arrItem);
                    }
                    dialog.dismiss();
                    Log.e("dialod..dismiss", "" + String.valueOf(dialog));

                }
            });

            // Keeps an entry only when it is true; an entry holding false for this position is
            // removed.
            if (mapSelect.containsKey(pos) && mapSelect.get(pos) == true) {
                mapSelect.put(pos, true);
            } else {
                mapSelect.remove(pos);
            }
            return arg1;
        }

        /**
         * An empty query restores the full snapshot; otherwise each country is tested against the
         * upper-cased query.
         */
        public void onSearchFilter(String queryText) {
            arrList.clear();
            if (utils.isEmpty(queryText)) {
                arrList.addAll(arrTempList);
            } else {
                for (int i = 0; i < arrTempList.size(); i++) {
                    // The leading space matches the start of a later word, so "kin" becomes " KIN"
                    // and matches "UNITED KINGDOM" through the NAME check.
                    String intermediate_string = " " + queryText.toUpperCase();

                    // The checks run in order and the first one that matches adds the country, so
                    // each country is added once: first prefix matches on seven fields, then
                    // word-start matches on three.
                    if (arrTempList.get(i).SEARCH_STRING.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).NAME.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).SHORT_NAME.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).ISO_CODE.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).PHONE_CODE.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).CAPITAL_CITY.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).ISO3_CODE.toUpperCase().startsWith(queryText.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).NAME.toUpperCase().contains(intermediate_string.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).SHORT_NAME.toUpperCase().contains(intermediate_string.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    } else if (arrTempList.get(i).SEARCH_STRING.toUpperCase().contains(intermediate_string.toUpperCase())) {
                        arrList.add(arrTempList.get(i));
                    }
                }
            }
            // Redraws the list from the rebuilt arrList.
            notifyDataSetChanged();
        }


        /**
         * Caches the four row views in the row's tag so getView skips findViewById on recycled
         * rows.
         */
        public class Holder {
            private LinearLayout loutSingleMultiDialogRaw;
            private TextView txtTitle;
            private ImageView ivCountryFlag;
            private TextView txtCountryCode;
        }
    }
}
