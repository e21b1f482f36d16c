/*
 * Declares callback interfaces, nested under one holder class, through which one piece of code
 * reports clicks, selections and API results to another that implements them. Each interface has
 * one or two methods. Several pass ResponseModel or ModelClass data, and some carry Enum_Vaibhav
 * constants that identify which action or menu entry fired.
 */
package com.selnemex.vaibhavgems.Global;

import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.Model.ResponseModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class Interface_Vaibhav {

    public interface OnAddDeleteInterface {
        void OnAddToSuccess();

        /**
         * Receives the AddRemoveType that caused the removal, so one listener can react
         * differently per action.
         */
        void OnDeleteToSuccess(Enum_Vaibhav.AddRemoveType addRemoveType);
    }

    public interface OnAPIExecuteInterface {
        /**
         * One callback serves both outcomes: isError tells the implementer whether to treat the
         * call as a failure, alongside the message.
         */
        void OnAPIResponseExecute(ResponseModel responseModel, String msg, boolean isError);
    }

    public interface OnItemSelectionInterface {
        void onItemClick();
    }

    public interface OnDoneClickInterface {
        void onDoneClick(String strData, List<ModelClass> arrList);
    }

    public interface OnClickRemoveItem {
        void onClickRemoveItem(int position, ModelClass data);
    }

    public interface OnClickAddItem {
        void onClickAddItem(int position, ModelClass data);
    }

    public interface OnDetailImageVideoRawClickInterface {
        void onRawClick();
    }

    public interface OnCountryDialogClickInterface {
        void onCancel();

        void onDone(ResponseModel.GetCountryListResult data);
    }

    public interface OnDemandSearchClickInterface {

        /**
         * Pairs the clicked row with a JSONObject of request values. The receiver gets the
         * caller's own object reference, so any edits it makes are visible to the caller.
         */
        void onRawClick(ResponseModel.GetDemandSaveSearchResult data, JSONObject requestValues);

        void onRawDeleteClick();
    }

    /**
     * Extending Serializable lets an implementation travel through Java serialization. An
     * anonymous-class implementation also captures its enclosing instance, which must itself be
     * serializable or serialization throws at runtime.
     */
    public interface OnBuyerClickInterface extends Serializable {

        void onRawClick(ResponseModel.GetCustListDataResult data);

    }

    public interface OnSavedSearchClickInterface {

        void onRawClick(ResponseModel.GetSaveSearchResult data, JSONObject requestValues);

        void onRawDeleteClick();
    }

    public interface OnMoreMenuItemClickInterface {
        void onMenuItemClick(Enum_Vaibhav.MoreMenuType moreMenuType);
    }

    public interface OnNotificationRefreshInterface {
        void onNotificationRefresh(String notificationSubject);
    }

    public interface OnCompareSuccessInterface {
        void OnCompareSuccess();
    }

    public interface OnImageVideoSubClickRawInterface {
        void onImageVideoSubItemClick(int position);
    }

    public interface OnMoreMenuClickInterface {
        void onMoreMenuClick(String strBoolean);
    }

    public interface OnNotificationListResult {
        void onNotificationListResult(String listResult);
    }

    public interface OnSheetBuyerDialogClickInterface {
        void onCancel();

        void onDone(ResponseModel.GetPartyListDataResult data);
    }

    public interface OnSheetDialogClickInterface {
        void onCancel();

        /**
         * Delivers the whole chosen list at once, rather than one item per call.
         */
        void onDone(List<ResponseModel> arrayList);
    }

    public interface OnFooterMenuClickInterface {
        void onFooterMenuClick(Enum_Vaibhav.AddRemoveType addRemoveType);
    }

    public interface OnSearchClickRawInterface {
        void onRawClick(String str);
    }

}
