package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of the result list (M_RESULT_WHITE, M_HOLD, M_MY_OFFER) and of the stone detail
 * screen (MENU_RESULT_DETAIL, MENU_HOLD_DETAIL), shown as a list dialog as soon as it is built.
 * Each type lists the actions its caller handles (Utils.addRemoveValidation checks the user's
 * rights for each). Tapping an item closes the menu and reports the item through onMenuItemClick.
 */
public class PVRoundMoreMenu {

    private Activity activity;
    private List<Enum_Vaibhav.MoreMenuType> arrMenu = new ArrayList<>();
    private List<String> arrTitle = new ArrayList<>();

    public PVRoundMoreMenu(Activity activity, Enum_Vaibhav.MoreMenuType moreMenuType, VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnMoreMenuItemClickInterface onMoreMenuItemClickInterface) {
        this.activity = activity;
        switch (moreMenuType) {
            case M_RESULT_WHITE:
            case M_HOLD:
            case M_MY_OFFER:
                addItem(Enum_Vaibhav.MoreMenuType.SELECT_ALL, R.string.More_Select_All);
                addItem(Enum_Vaibhav.MoreMenuType.CLEAR_SELECTION, R.string.More_Clear_Selection);
                addItem(Enum_Vaibhav.MoreMenuType.COPY, R.string.Copy);
                break;
        }
        addItem(Enum_Vaibhav.MoreMenuType.COMPARE_STONE, R.string.Compare_Stone);
        addItem(Enum_Vaibhav.MoreMenuType.EXPORT_EXCEL, R.string.More_Export_Excel);
        addItem(Enum_Vaibhav.MoreMenuType.EXPORT_EXCEL_EMAIL, R.string.More_Email_Excel);
        switch (moreMenuType) {
            case M_RESULT_WHITE:
                addItem(Enum_Vaibhav.MoreMenuType.PRICE_CHANGE, R.string.Price_Change);
                addItem(Enum_Vaibhav.MoreMenuType.M_RAPNET_DELETE, R.string.Rapnet_Delete);
                break;
            case M_HOLD:
            case MENU_HOLD_DETAIL:
                addItem(Enum_Vaibhav.MoreMenuType.UNHOLD_STONE, R.string.UnHold);
                break;
            case MENU_RESULT_DETAIL:
                addItem(Enum_Vaibhav.MoreMenuType.HOLD_STONE, R.string.Hold);
                break;
        }

        new AlertDialog.Builder(activity)
                .setItems(arrTitle.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setItems closes the dialog after this click
                        onMoreMenuItemClickInterface.onMenuItemClick(arrMenu.get(which));
                    }
                }).show();
    }

    private void addItem(Enum_Vaibhav.MoreMenuType moreMenuType, int title) {
        arrMenu.add(moreMenuType);
        arrTitle.add(activity.getResources().getString(title));
    }
}
