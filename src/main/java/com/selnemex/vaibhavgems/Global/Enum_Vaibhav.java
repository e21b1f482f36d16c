/*
 * Groups the app's enumerations as nested types, referenced as Enum_Vaibhav.X. Two of them add
 * lookup helpers that turn a string into a constant by exact, case-sensitive name match. The two
 * helpers differ only in what they return when no constant matches.
 */
package com.selnemex.vaibhavgems.Global;

public class Enum_Vaibhav {

    public enum Ex_Type {
        THREEEX, EXMINUS, VGPLUS, VGMINUS
    }

    public enum DetailImageVideoType {
        IMAGE, VIDEO, CERTIFICATE, VERIFY_CERTIFICATE
    }

    /**
     * These constants share several names with AddRemoveType, such as COPY, M_HOLD and
     * EXPORT_EXCEL, but the two are separate types with no conversion between them here.
     */
    public enum MoreMenuType {
        M_RESULT_WHITE,
        M_MY_CART,
        COPY,
        MENU_RESULT_DETAIL,
        MENU_HOLD_DETAIL,
        M_HOLD,
        EMAIL_STONE,
        ADD_TO_WISHLIST,
        UNHOLD_STONE,
        EXPORT_EXCEL,
        COMPARE_STONE,
        CLEAR_SELECTION,
        EXPORT_EXCEL_EMAIL,
        HOLD_STONE,
        M_MY_OFFER,
        PRICE_CHANGE,
        M_RAPNET_DELETE,
        SELECT_ALL
    }

    public enum AddRemoveType {
        BUY_NOW,
        ADD_TO_CART,
        REMOVE_CART,
        All,
        MAKE_OFFER,
        MAKE_OFFER_SMART,
        COPY,
        HOLD,
        HOLD_SMART,
        UNHOLD_STONE,
        M_HOLD,
        EMAIL_STONE,
        EXPORT_EXCEL_EMAIL,
        EXPORT_EXCEL,
        SHARE,
        ADD_TO_COMPARE,
        CLEAR_SELECTION,
        SUMMARY,
        ADD_PRICE_CHANGE,
        ADD_PRICE_CHANGE_SMART_SEARCH,
        RAPNET_DELETE,
        RAPNET_DELETE_SMART_SEARCH,
        RAPNET_DELETE_RECOVER;

        /**
         * Uses valueOf, which needs the exact constant spelling: "HOLD" gives HOLD, while "hold"
         * or " HOLD" throw. Any failure, including a null argument, prints the stack trace and
         * returns null, so callers must null-check the result.
         */
        public static AddRemoveType getStringToAddRemoveType(String addRemoveType) {
            try {
                return AddRemoveType.valueOf(addRemoveType);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public enum SearchCriteriaDataType {
        NONE,
        SPLIT_ID_FIRST,
        SPLIT_ID_SECOND
    }

    public enum MyAccount {
        MY_PROFILE,
        CHANGE_PASSWORD,
        NOTIFICATION
    }

    public enum FormatterType {
        NONE,
        TWOPOINT,
        DECIMAL
    }

    public enum NavigationBtnType {
        NAV_SLIDER, NAV_BACK, NAV_BLANK
    }

    public enum NavigationType {

        SIGNUP,
        DASHBOARD,
        STOCK_SEARCH,
        STOCK_SEARCH_COUNT,
        M_RESULT_WHITE,
        M_HOLD,
        M_MY_CART,
        MENU_RESULT_DETAIL,
        NEW_ARRIVAL,
        ENABLETOUCHID,
        PRICE_REVISED,
        UPCOMING,
        EXCLUSIVE_STONES,
        RESULT_WHITE,
        RESULT_WHITE_NOTIFY,
        RESULT_FANCY,
        RESULT_SMARTSEARCH,
        COMPARE_STONE,
        MY_CART,
        MY_CART_NOTIFY,
        HOLDLIST,
        HOLDLIST_NOTIFY,
        MY_OFFERS,
        MY_OFFERS_NOTIFY,
        MY_OFFER_DETAIL,
        RECENT_SEARCH,
        SAVED_SEARCH,
        SAVED_UPDATE_SEARCH,
        /**
         * Notification and NOTIFICATION are distinct constants, and valueOf tells them apart only
         * by case.
         */
        Notification,
        RECENT_UPDATE_SEARCH,
        MY_PURCHASE,
        MY_PURCHASE_NOTIFY,
        MY_ORDER_DETAIL,
        CHANGE_PASSWORD,
        ABOUT_US,
        FEEDBACK,
        HELP_TOOLTIP,
        CONTACT_US,
        MY_ACCOUNT,
        NOTIFICATION,
        NOTIFICATION_DASHBOARD,
        LOGOUT,
        SAVE_SEARCH,
        SMART_SEARCH,
        HOLD_SMART_SEARCH,
        SMART_SEARCH_IMAGE,
        SMART_SEARCH_VIDEO,
        SMART_SEARCH_CERTI,
        SAVE_DEMAND,
        UPDATE_DEMAND,
        EXPORT_EXCEL;

        /**
         * Same exact-name lookup as in AddRemoveType, but an unknown or null name falls back to
         * DASHBOARD instead of null. Callers therefore always get a usable constant, and cannot
         * tell a real DASHBOARD from a failed lookup.
         */
        public static NavigationType getStringToNavigationType(String navigationType) {
            try {
                return NavigationType.valueOf(navigationType);
            } catch (Exception e) {
                e.printStackTrace();
                return DASHBOARD;
            }
        }

    }

}
