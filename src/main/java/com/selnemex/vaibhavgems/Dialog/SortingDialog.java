/*
 * Builds and immediately shows a dialog for choosing sort fields from a fixed catalogue of
 * sixteen, split between an add list of unchosen fields and a chosen list, each shown in its own
 * RecyclerView. Clicking an add-list entry moves it to the end of the chosen list. Clicking a
 * chosen entry drops it and rebuilds the add list as the catalogue minus whatever is still chosen,
 * matched by getText(). Both adapters hold the same list objects the click handlers mutate, so
 * every change is followed by notifyDataSetChanged. Done hands the chosen list, and a string Utils
 * derives from it, to the callback; Clear empties the choice.
 */
package com.selnemex.vaibhavgems.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.RecycelrViewAddAdapter;
import com.selnemex.vaibhavgems.Adapter.RecyclerViewRemoveAdapter;
import com.selnemex.vaibhavgems.Custom.ItemMoveCallback;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.R;

import java.util.ArrayList;
import java.util.List;

public class SortingDialog {
    private final Dialog dialog;
    private ImageView imgClose;
    private Activity activity;
    private Button btnDone, btnClear;
    /**
     * Fixed catalogue of sortable fields, filled once in the constructor and not changed by the
     * code here; both lists are rebuilt from it.
     */
    public List<ModelClass> arrMainList = new ArrayList<>();
    /**
     * Unchosen fields shown in rvAdd; the add adapter holds this same list object, so it is
     * cleared and refilled in place, never reassigned.
     */
    public List<ModelClass> arrAddList = new ArrayList<>();
    /**
     * Chosen fields in selection order, shown in rvRemove and returned by Done; like arrAddList it
     * is mutated in place because its adapter shares it.
     */
    public List<ModelClass> arrRemoveList = new ArrayList<>();
    private RecyclerViewRemoveAdapter mRemoveAdapter;
    private Interface_Vaibhav.OnDoneClickInterface onDoneClickInterface;
    private ItemTouchHelper touchHelper;
    private ItemTouchHelper.Callback callback;
    private RecycelrViewAddAdapter mAddAdapter;
    private RecyclerView rvAdd, rvRemove;
    private LinearLayout lloutRemoveList;
    private Utils utils = new Utils();
    private List<ModelClass> arrSavedList = new ArrayList<>();

    public SortingDialog(Activity activity, List<ModelClass> arrSavedList, Interface_Vaibhav.OnDoneClickInterface onDoneClickInterface) {
        this.activity = activity;
        this.arrSavedList = arrSavedList;
        this.onDoneClickInterface = onDoneClickInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sorting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Sizes the dialog to 80% of the display width and 82% of its height, e.g. a 1080 by 1920
        // display gives 864 by 1574 (1920 - 345.6, truncated).
        layoutParams.width = (int) (width - (0.20 * width));
        layoutParams.height = (int) (height - (0.18 * height));
        dialog.getWindow().setAttributes(layoutParams);
        rvAdd = dialog.findViewById(R.id.rvAdd);
        rvRemove = dialog.findViewById(R.id.rvRemove);
        lloutRemoveList = dialog.findViewById(R.id.lloutRemoveList);
        imgClose = dialog.findViewById(R.id.imgClose);
        btnDone = dialog.findViewById(R.id.btnDone);
        btnClear = dialog.findViewById(R.id.btnClear);
        // Order here fixes the order of the add list each time it is rebuilt.
        arrMainList.add(new ModelClass("DISC_PER", "Discount %"));
        arrMainList.add(new ModelClass("NET_RATE", "$/Cts"));
        arrMainList.add(new ModelClass("NET_VALUE", "Total"));
        arrMainList.add(new ModelClass("SHAPE_NO", "Shape"));
        arrMainList.add(new ModelClass("POINTER_NO,CTS", "Size"));
        arrMainList.add(new ModelClass("COLOR_NO", "Color"));
        arrMainList.add(new ModelClass("PURITY_NO", "Clarity"));
        arrMainList.add(new ModelClass("CUT_NO", "Cut"));
        arrMainList.add(new ModelClass("FLS_NO", "FLS"));
        arrMainList.add(new ModelClass("LAB_NO", "Lab"));
        arrMainList.add(new ModelClass("DEPTH_PER", "Depth %"));
        arrMainList.add(new ModelClass("TABLE_PER", "Table %"));
        arrMainList.add(new ModelClass("LENGTH_1", "Length"));
        arrMainList.add(new ModelClass("WIDTH", "Width"));
        arrMainList.add(new ModelClass("RATIO", "Ratio"));
        arrMainList.add(new ModelClass("LOCATION", "Location"));

        // Without a saved selection, every field starts unchosen.
        arrAddList.addAll(arrMainList);

        // A saved selection is copied into the dialog's own chosen list, then each saved entry
        // strikes the first catalogue entry with equal getText() from the add list; e.g. saved
        // [Shape, Color] leaves 14 of the 16 fields to add. The break allows one match per saved
        // entry and also keeps j from running on after remove shifts the list.
        if (arrSavedList != null && arrSavedList.size() > 0) {
            arrRemoveList.clear();
            arrRemoveList.addAll(arrSavedList);
            arrAddList.clear();
            arrAddList.addAll(arrMainList);
            for (int i = 0; i < arrRemoveList.size(); i++) {
                for (int j = 0; j < arrAddList.size(); j++) {
                    if (arrRemoveList.get(i).getText().equals(arrAddList.get(j).getText())) {
                        arrAddList.remove(j);
                        break;
                    }
                }
            }
            if (mAddAdapter != null && arrAddList.size() > 0) {
                mAddAdapter.notifyDataSetChanged();
            }
        }

        // On removal the add list is rebuilt from the catalogue minus the remaining choices rather
        // than having mc appended, so the freed field reappears at its catalogue position instead
        // of at the end.
        mRemoveAdapter = new RecyclerViewRemoveAdapter(activity, arrRemoveList, new Interface_Vaibhav.OnClickRemoveItem() {
            @Override
            public void onClickRemoveItem(int position, ModelClass mc) {
                if (arrRemoveList.size() > 0) {
                    arrRemoveList.remove(mc);
                    mRemoveAdapter.notifyDataSetChanged();
                    arrAddList.clear();
                    arrAddList.addAll(arrMainList);
                    for (int i = 0; i < arrRemoveList.size(); i++) {
                        for (int j = 0; j < arrAddList.size(); j++) {
                            if (arrRemoveList.get(i).getText().equals(arrAddList.get(j).getText())) {
                                arrAddList.remove(j);
                                break;
                            }
                        }
                    }
                }
                if (mAddAdapter != null)
                    mAddAdapter.notifyDataSetChanged();
                // Hides the chosen-fields panel once the last choice is removed; nothing changes
                // while choices remain.
                if (mRemoveAdapter.getItemCount() > 0) {
                } else {
                    lloutRemoveList.setVisibility(View.GONE);
                }

            }
        });

        // The chosen-fields panel starts visible only when a saved selection filled it.
        if (mRemoveAdapter.getItemCount() > 0) {
            lloutRemoveList.setVisibility(View.VISIBLE);
        } else {
            lloutRemoveList.setVisibility(View.GONE);
        }
        // Each list gets its own ItemMoveCallback wrapping its adapter and its own
        // ItemTouchHelper; the callback and touchHelper fields are reused, so after the second
        // block they refer to the add list's pair.
        callback = new ItemMoveCallback(mRemoveAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvRemove);
        rvRemove.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvRemove.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvRemove.setAdapter(mRemoveAdapter);

        // add adapter

        mAddAdapter = new RecycelrViewAddAdapter(activity, arrAddList, new Interface_Vaibhav.OnClickAddItem() {
            @Override
            public void onClickAddItem(int position, ModelClass mc) {
                // Moves the clicked field to the end of the chosen list; the panel is then shown
                // and scrolled to that last position so the new choice is visible.
                arrAddList.remove(mc);
                arrRemoveList.add(mc);
                mAddAdapter.notifyDataSetChanged();
                if (mRemoveAdapter.getItemCount() > 0) {
                    lloutRemoveList.setVisibility(View.VISIBLE);
                    mRemoveAdapter.notifyDataSetChanged();
                    rvRemove.scrollToPosition(arrRemoveList.size() - 1);
                }
            }
        });
        callback = new ItemMoveCallback(mAddAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvAdd);
        rvAdd.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvAdd.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvAdd.setAdapter(mAddAdapter);


        // Close dismisses without calling the callback, so changes made since opening are not
        // reported.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done always dismisses; with choices it passes the string Utils builds from
                // arrRemoveList, otherwise an empty string, and in both cases the chosen list
                // itself.
                if (arrRemoveList.size() > 0 && arrRemoveList != null) {
                    onDoneClickInterface.onDoneClick(utils.getSelectedSortData(arrRemoveList), arrRemoveList);

                    dialog.dismiss();
                } else {
                    onDoneClickInterface.onDoneClick("", arrRemoveList);
                    dialog.dismiss();
                }
            }
        });
        // Constructing the dialog shows it, after every adapter and listener is in place.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Clears every choice: the add list gets all catalogue fields back in catalogue order and the
     * emptied panel is hidden. The callback is not told until Done.
     */
    private void resetData() {

        arrAddList.clear();
        arrRemoveList.clear();

        arrAddList.addAll(arrMainList);

        if (mAddAdapter != null) mAddAdapter.notifyDataSetChanged();
        if (mRemoveAdapter != null) mRemoveAdapter.notifyDataSetChanged();
        if (arrRemoveList.size() <= 0 && lloutRemoveList.getVisibility() == View.VISIBLE) {
            lloutRemoveList.setVisibility(View.GONE);
        }

    }

}
