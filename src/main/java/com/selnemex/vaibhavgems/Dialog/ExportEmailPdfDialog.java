/*
 * The dialog asks the user to confirm the export or e-mail and counts the selected stones in its
 * question. On Yes, and only if Utils finds a connection, it sends one ApiAddRemove request. The
 * callback of that request decides whether the caller is told of success. Choosing No, or having
 * no connection, sends nothing.
 */
package com.selnemex.vaibhavgems.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiAddRemove;

import java.util.List;

/**
 * Confirms the Excel export (EXPORT_EXCEL) or the Excel e-mail (EXPORT_EXCEL_EMAIL) of the stones
 * selected in a result list and sends it through ApiAddRemove with the list's sort. On success
 * ApiAddRemove opens the file (PVExcelShareMultipleFile) or a mail with the file attached
 * (PVShareMultipleFile), and OnAddToSuccess is called, as in AddRemoveDialog. The constructor
 * does all the work.
 */
public class ExportEmailPdfDialog {

    public ExportEmailPdfDialog(final Activity activity, List<ResponseModel.DATA> arrSelectedList,
                                final Enum_Vaibhav.AddRemoveType addRemoveType, final Enum_Vaibhav.NavigationType navigationType, final String strSortData,
                                final VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface) {
        final Utils utils = new Utils();
        final String stoneId = utils.getSelectedStoneId(arrSelectedList);
        // The stone IDs come from Utils. When they are empty, only a toast is shown, no dialog
        // opens, and the caller gets no callback.
        if (utils.isEmpty(stoneId)) {
            vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Raws_Stone));
            return;
        }
        // The message takes the size of the selected list as its format argument, so three
        // selected stones put 3 into the question.
        String strMessage = activity.getResources().getString(addRemoveType == Enum_Vaibhav.AddRemoveType.EXPORT_EXCEL_EMAIL ? R.string.Msg_Que_Email_Excel : R.string.Msg_Que_Export_Excel, arrSelectedList.size());
        // Because the dialog cannot be cancelled, back presses and taps outside it do not close
        // it; only Yes or No does.
        new AlertDialog.Builder(activity).setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(strMessage)
                .setPositiveButton(activity.getResources().getString(R.string.Yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The confirmation dialog is already dismissed at this point. If
                                // there is no connection, it simply closes and no request is made.
                                if (utils.checkInternetConnection(activity)) {
                                    // Only the stone IDs, the navigation type and strSortData
                                    // carry data here; the five other string arguments are passed
                                    // as empty.
                                    new ApiAddRemove(activity, addRemoveType, navigationType, stoneId, strSortData, "", "", "", "", "", vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                                        @Override
                                        public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                                            // Both conditions must hold: a status of exactly
                                            // "SUCCESS" and no error. Any other result leaves
                                            // onAddDeleteInterface uncalled.
                                            if (status.equals("SUCCESS") && !isError) {
                                                onAddDeleteInterface.OnAddToSuccess();
                                            }
                                        }
                                    });
                                }
                            }
                        }).setNegativeButton(activity.getResources().getString(R.string.No),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
