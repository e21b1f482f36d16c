/*
 * Gson model for the JSON replies of the app's server calls. When a reply is decoded into a
 * ResponseModel, only the fields whose @SerializedName key appears in that reply are filled; every
 * other field keeps its initial value, which is an empty list, an empty string, or null for
 * object-typed fields. The nested classes give the shape of the value under each key.
 * GetFullStockResult, with its DATA rows, is shared by every stock listing key, so all those
 * listings decode into the same row type. A caller reads the field that matches the call it made.
 */
package com.selnemex.vaibhavgems.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The top-level class has an implicit no-argument constructor, so Gson runs these field
 * initializers before it reads any key. A key missing from the JSON leaves its default in place. A
 * key sent with a JSON null overwrites the default with null, because Gson sets non-primitive
 * fields even when the value read is null.
 */
public class ResponseModel {

    /**
     * List results start as empty lists, so a reply meant for another call gives size zero instead
     * of null. Looping over them needs no null check unless the server sends the key with an
     * explicit null.
     */
    @Expose
    @SerializedName("DashBoardResult")
    public List<DashBoardResult> dashBoardResult = new ArrayList<>();
    /**
     * Object-typed results such as this one have no initializer. They stay null whenever the reply
     * lacks their key, so checking for null is how a caller tells which reply it holds.
     */
    @Expose
    @SerializedName("AppversionResult")
    public AppversionResult appversionResult;
    @Expose
    @SerializedName("SearchCriteriaResult")
    public List<SearchCriteriaResult> searchCriteriaResult = new ArrayList<>();
    /**
     * The login reply is an array. Code that reads its first entry must handle an empty list,
     * which is what remains when the key is absent or the array has no elements.
     */
    @Expose
    @SerializedName("LoginResult")
    public List<LoginResult> loginResult = new ArrayList<>();
    /**
     * ForgetPasswordResult, ChangePasswordResult and RegistrationResult all use GETCodeResult, a
     * Code and Msg pair, so the status of these three calls is read the same way.
     */
    @Expose
    @SerializedName("ForgetPasswordResult")
    public GETCodeResult ForgetPasswordResult;
    @Expose
    @SerializedName("ChangePasswordResult")
    public GETCodeResult ChangePasswordResult;

    /**
     * The alternate lets Gson fill this field from either ConfirmStoneResult or
     * ConfirmStoneNewResult when reading, while writing always uses ConfirmStoneResult. If one
     * reply carries both keys, the value of the last one processed is kept.
     */
    @Expose
    @SerializedName(value = "ConfirmStoneResult", alternate = "ConfirmStoneNewResult")
    public ConfirmStoneResult confirmStoneResult;
    /**
     * Same rule as confirmStoneResult: a reply keyed HoldStoneNewResult fills this field just as
     * HoldStoneResult does.
     */
    @Expose
    @SerializedName(value = "HoldStoneResult", alternate = "HoldStoneNewResult")
    public HoldStoneResult holdStoneResult;
    /**
     * The JSON key is GetNotificationResult, but the field holds the wrapper type
     * GetNotificationNewResult, whose DATA list contains the GetNotificationResult rows. The Java
     * field name can change freely; the annotation string must keep matching the server key.
     */
    @Expose
    @SerializedName("GetNotificationResult")
    public GetNotificationNewResult getNotificationNewResult;
    /**
     * Single-string results like this one default to an empty string, so an absent key reads as ""
     * and calling equals or isEmpty on it does not throw.
     */
    @Expose
    @SerializedName("UnHoldStoneResult")
    public String unHoldStoneResult = "";
    @Expose
    @SerializedName("GetBannerDataResult")
    public List<GetBannerDataResult> getBannerDataResult = new ArrayList<>();
    @Expose
    @SerializedName("GetSellerListResult")
    public List<GetSellerListResult> getSellerListResults = new ArrayList<>();
    @Expose
    @SerializedName("GetStoneStatusResult")
    public List<GetStoneStatusResult> getStoneStatusResult = new ArrayList<>();
    @Expose
    @SerializedName("ManageUploadPhotoResult")
    public String ManageUploadPhotoResult = "";
    @Expose
    @SerializedName("ManageCartStoneResult")
    public String ManageCartStoneResult = "";
    @Expose
    @SerializedName("UpdateReadNotificationResult")
    public String UpdateReadNotificationResult = "";
    @Expose
    @SerializedName("UpdateReadNotificationNewResult")
    public String UpdateReadNotificationNewResult = "";
    @Expose
    @SerializedName("AddOfferStoneResult")
    public String AddOfferStoneResult = "";
    /**
     * The ten fields from here through getPriceRevisedStockResult all use GetFullStockResult, each
     * bound to a different listing key. A reply normally fills only the field whose key it
     * carries, and the other nine stay null.
     */
    @Expose
    @SerializedName("GetFullStockResult")
    public GetFullStockResult getFullStockResult;
    /**
     * The key here is SmartSearchResult, without the Get prefix that the neighbouring stock keys
     * use. The Java name keeps a prefix and a plural, but only the annotation decides the match.
     */
    @Expose
    @SerializedName("SmartSearchResult")
    public GetFullStockResult getSmartSearchResults;
    @Expose
    @SerializedName("GetCartStockResult")
    public GetFullStockResult getCartStockResult;
    @Expose
    @SerializedName("GetConfirmStockResult")
    public GetFullStockResult getConfirmStockResult;
    @Expose
    @SerializedName("GetHoldStockResult")
    public GetFullStockResult getHoldStockResult;
    @Expose
    @SerializedName("GetExclusiveStoneStockResult")
    public GetFullStockResult getExclusiveStoneStockResult;
    @Expose
    @SerializedName("GetNewArivalStockResult")
    public GetFullStockResult getNewArivalStockResult;
    @Expose
    @SerializedName("GetUpCommingStockResult")
    public GetFullStockResult getUpCommingStockResult;
    @Expose
    @SerializedName("GetOfferStockResult")
    public GetFullStockResult getOfferStockResult;
    @Expose
    @SerializedName("GetPriceRevisedStockResult")
    public GetFullStockResult getPriceRevisedStockResult;
    /**
     * The server key GetPartyListNewResult binds to a field whose name drops New. Renaming the
     * field is harmless, but editing the annotation string would stop the list from being filled.
     */
    @Expose
    @SerializedName("GetPartyListNewResult")
    public List<GetPartyListDataResult> getPartyListDataResults = new ArrayList<>();
    @Expose
    @SerializedName("GetCustListDataResult")
    public List<GetCustListDataResult> GetCustListDataResult = new ArrayList<>();

    @Expose
    @SerializedName("GetSaveSearchResult")
    public List<GetSaveSearchResult> getSaveSearchResult = new ArrayList<>();
    @Expose
    @SerializedName("SaveSearchResult")
    public String SaveSearchResult = "";

    @Expose
    @SerializedName("DeleteDemandAndSaveSearchResult")
    public String DeleteDemandAndSaveSearchResult = "";
    /**
     * Either export key fills this one string. With both present, the later key in the reply wins,
     * and serialising the model writes only ExcelToExportsResult.
     */
    @Expose
    @SerializedName(value = "ExcelToExportsResult", alternate = "ExcelToExportsNewResult")
    public String ExcelToExportsResult = "";
    @Expose
    @SerializedName("GetCountryListResult")
    public List<GetCountryListResult> getCountryListResults = new ArrayList<>();

    @Expose
    @SerializedName("GetEditProfileResult")
    public GetEditProfileResult getEditProfile;
    @Expose
    @SerializedName("EditProfileResult")
    public String editProfileResult = "";

    @Expose
    @SerializedName("SaveDemandResult")
    public String SaveDemandResult = "";
    @Expose
    @SerializedName("UpdateDemandAndSaveSearchResult")
    public String UpdateDemandAndSaveSearchResult = "";
    @Expose
    @SerializedName("GetDemandSaveSearchResult")
    public List<GetDemandSaveSearchResult> getDemandSaveSearchResults = new ArrayList<>();
    @Expose
    @SerializedName("GetUserPhotoDataResult")
    public GetUserPhotoDataResult getUserPhotoDataResult;
    @Expose
    @SerializedName("GetStockCountResult")
    public GetStockCountResult getStockCountResult;

    @Expose
    @SerializedName("RegistrationResult")
    public GETCodeResult RegistrationResult;
    @Expose
    @SerializedName("LogoutResult")
    public String LogoutResult = "";
    /**
     * PriceChangeResult, RapnetDelStoneResult and DeleteRapPolicyResult have no initializer,
     * unlike the other single-string results. They read as null rather than "" when the reply
     * lacks their key, so call equals on a constant rather than on these fields.
     */
    @Expose
    @SerializedName("PriceChangeResult")
    public String PriceChangeResult;
    @Expose
    @SerializedName("RapnetDelStoneResult")
    public String RapnetDelStoneResult;
    @Expose
    @SerializedName("DeleteRapPolicyResult")
    public String DeleteRapPolicyResult;

    public int ImageDrawable = 0;
    public String Image = "";
    public String TITLE = "";
    public String ID = "";
    public String COUNTRY_ID = "";
    public String COUNTRY_NAME = "";
    public String COUNTRY_PINCODE = "";

    public static Locale getFilter() {
        return null;
    }

    public static void clear() {
    }

    public static void addAll(List list) {

    }

    public String getText2() {
        return null;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ResponseModel. data has no
     * initializer, so it is null rather than empty when DATA is missing. TOTAL_COUNT is text and
     * needs parsing before arithmetic; for example, "12" through Integer.parseInt gives 12.
     */
    public class GetNotificationNewResult {
        @Expose
        @SerializedName("DATA")
        public List<GetNotificationResult> data;
        @Expose
        @SerializedName("TOTAL_COUNT")
        public String TOTAL_COUNT = "";

    }

    /**
     * Carries a single count as text. Integer.parseInt on it throws NumberFormatException when it
     * is empty or not a number, so parse it with that case handled.
     */
    public class GetStockCountResult {
        @Expose
        @SerializedName("TOTAL_COUNT")
        public String TOTAL_COUNT = "";

    }

    /**
     * One notification row inside GetNotificationNewResult.data. Every field is a String,
     * including DATE and READ_TIME, so any date comparison needs parsing first. SEARCH_CRITERIA
     * and REDIRECT_PAGE_NAME are kept exactly as the server sends them.
     */
    public class GetNotificationResult {
        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("PACKET_LIST")
        public String PACKET_LIST = "";

        @Expose
        @SerializedName("DATE")
        public String DATE = "";

        @Expose
        @SerializedName("IMAGE_LINK")
        public String IMAGE_LINK = "";

        @Expose
        @SerializedName("REDIRECT_PAGE_NAME")
        public String REDIRECT_PAGE_NAME = "";

        @Expose
        @SerializedName("SEARCH_CRITERIA")
        public String SEARCH_CRITERIA = "";

        @Expose
        @SerializedName("TITLE")
        public String TITLE = "";

        @Expose
        @SerializedName("MSG_TEXT")
        public String MSG_TEXT = "";

        @Expose
        @SerializedName("READ_TIME")
        public String READ_TIME = "";

    }

    /**
     * Reply to a hold request, filled from either HoldStoneResult or HoldStoneNewResult. HOLDED,
     * HOLD and MSG each arrive as a single string, so any packet list inside them stays in the
     * server's text form.
     */
    public class HoldStoneResult {
        @Expose
        @SerializedName("HOLDED")
        public String HOLDED = "";

        @Expose
        @SerializedName("HOLD")
        public String HOLD = "";

        @Expose
        @SerializedName("MSG")
        public String MSG = "";
    }

    /**
     * Reply to a confirm request, filled from ConfirmStoneResult or ConfirmStoneNewResult.
     * CONFIRM_PACKET and CANCEL_PACKET are each one string rather than a JSON array, so Gson does
     * no splitting of their contents.
     */
    public class ConfirmStoneResult {

        @Expose
        @SerializedName("CONFIRM_PACKET")
        public String CONFIRM_PACKET = "";

        @Expose
        @SerializedName("CANCEL_PACKET")
        public String CANCEL_PACKET = "";
        @Expose
        @SerializedName("CONFIRM_STATUS")
        public String CONFIRM_STATUS = "";
        @Expose
        @SerializedName("MSG")
        public String MSG = "";


    }

    /**
     * Both flags are strings, not booleans, so callers compare text values. The key isforceUpdat
     * must stay spelled exactly as it is in the annotation, or the flag is no longer read.
     */
    public class AppversionResult {
        @Expose
        @SerializedName("isforceUpdat")
        public String isforceUpdat = "";
        @Expose
        @SerializedName("isguestlogin")
        public String isguestlogin = "";
    }

    /**
     * Shared by every stock listing field of ResponseModel. data holds the rows sent in this
     * reply. TOTAL_COUNT is the count the server reports, as text, and is not computed from
     * data.size(), so the two can differ.
     */
    public class GetFullStockResult {

        @Expose
        @SerializedName("DATA")
        public List<DATA> data = new ArrayList<>();

        @Expose
        @SerializedName("TOTAL_COUNT")
        public String TOTAL_COUNT = "";
    }

    /**
     * Static nested class with an implicit no-argument constructor, so Gson builds each row
     * through it and every field starts from its initializer. A key missing from a row leaves ""
     * rather than null. Measurements and prices such as CTS, RATE and DISC_PER are all Strings;
     * for example, "1.01" passed to Double.parseDouble gives 1.01 before any sum or comparison.
     */
    public static class DATA<T> {
        public boolean isSummaryVisible = false;

        @Expose
        @SerializedName("PACKET_NO")
        public String PACKET_NO = "";
        @Expose
        @SerializedName("NICKNAME")
        public String NICKNAME = "";
        @Expose
        @SerializedName("ORDER_NO")
        public String ORDER_NO = "";
        @Expose
        @SerializedName("SHAPE")
        public String SHAPE = "";
        @Expose
        @SerializedName("SIZE")
        public String SIZE = "";
        @Expose
        @SerializedName("CTS")
        public String CTS = "";
        @Expose
        @SerializedName("COLOR")
        public String COLOR = "";
        @Expose
        @SerializedName("PURITY")
        public String PURITY = "";
        @Expose
        @SerializedName("CUT")
        public String CUT = "";
        @Expose
        @SerializedName("POLISH")
        public String POLISH = "";
        @Expose
        @SerializedName("SYMM")
        public String SYMM = "";
        @Expose
        @SerializedName("FLS")
        public String FLS = "";
        @Expose
        @SerializedName("CULET")
        public String CULET = "";
        @Expose
        @SerializedName("CULET_SIZE")
        public String CULET_SIZE = "";
        @Expose
        @SerializedName("CULET_COND")
        public String CULET_COND = "";
        @Expose
        @SerializedName("FLS_COLOR")
        public String FLS_COLOR = "";
        @Expose
        @SerializedName("PAV_ANGLE")
        public String PAV_ANGLE = "";
        @Expose
        @SerializedName("CROWN_ANGLE")
        public String CROWN_ANGLE = "";
        @Expose
        @SerializedName("PAV_HEIGHT")
        public String PAV_HEIGHT = "";
        @Expose
        @SerializedName("CROWN_HEIGHT")
        public String CROWN_HEIGHT = "";
        @Expose
        @SerializedName("PROPORTION")
        public String PROPORTION = "";
        @Expose
        @SerializedName("DISC_PER")
        public String DISC_PER = "";
        @Expose
        @SerializedName("RATE")
        public String RATE = "";
        @Expose
        @SerializedName("NET_RATE")
        public String NET_RATE = "";
        @Expose
        @SerializedName("NET_VALUE")
        public String NET_VALUE = "";
        @Expose
        @SerializedName("CERTI_LINK")
        public String CERTI_LINK = "";
        @Expose
        @SerializedName("CERTI_PDF")
        public String CERTI_PDF = "";
        @Expose
        @SerializedName("DNA_LINK")
        public String DNA_LINK = "";
        @Expose
        @SerializedName("COMMENT_1")
        public String COMMENT_1 = "";
        @Expose
        @SerializedName("COMMENT_2")
        public String COMMENT_2 = "";
        @Expose
        @SerializedName("EYE_CLEAN")
        public String EYE_CLEAN = "";
        @Expose
        @SerializedName("INT_STAGE")
        public String INT_STAGE = "";
        @Expose
        @SerializedName("STATUS")
        public String STATUS = "";

        @Expose
        @SerializedName("MEMBER_COMMENT")
        public String MEMBER_COMMENT = "";
        @Expose
        @SerializedName("TABLE_INCLUSION")
        public String TABLE_INCLUSION = "";
        @Expose
        @SerializedName("BLACK_INCLUSION")
        public String BLACK_INCLUSION = "";
        @Expose
        @SerializedName("TABLE_NATTS")
        public String TABLE_NATTS = "";
        @Expose
        @SerializedName("SIDE_NATTS")
        public String SIDE_NATTS = "";
        @Expose
        @SerializedName("CENTER_NATTS")
        public String CENTER_NATTS = "";
        @Expose
        @SerializedName("LUSTER")
        public String LUSTER = "";
        @Expose
        @SerializedName("TINGE")
        public String TINGE = "";
        @Expose
        @SerializedName("TRANS_DATE")
        public String TRANS_DATE = "";
        @Expose
        @SerializedName("STAGE")
        public String STAGE = "";
        /**
         * STAGE_COLOR sits among exposed fields but has no annotations, so the STAGE key never
         * fills it. Its value comes only from code.
         */
        public String STAGE_COLOR = "";
        @Expose
        @SerializedName("STAR")
        public String STAR = "";
        @Expose
        @SerializedName("SHADE")
        public String SHADE = "";
        @Expose
        @SerializedName("BRILLIANCY")
        public String BRILLIANCY = "";
        @Expose
        @SerializedName("SIDE_CRYSTAL")
        public String SIDE_CRYSTAL = "";
        @Expose
        @SerializedName("CENTER_CRYSTAL")
        public String CENTER_CRYSTAL = "";
        @Expose
        @SerializedName("SIDE_FEATHER")
        public String SIDE_FEATHER = "";
        @Expose
        @SerializedName("CENTER_FEATHER")
        public String CENTER_FEATHER = "";
        @Expose
        @SerializedName("KEY_TO_SYMBOLS")
        public String KEY_TO_SYMBOLS = "";

        @Expose
        @SerializedName("RATIO")
        public String RATIO = "";
        @Expose
        @SerializedName("DEPTH")
        public String DEPTH = "";
        @Expose
        @SerializedName("TABLE_PER")
        public String TABLE_PER = "";
        @Expose
        @SerializedName("GIRDLE")
        public String GIRDLE = "";
        @Expose
        @SerializedName("REPORT_DATE")
        public String REPORT_DATE = "";
        @Expose
        @SerializedName("REPORT_NO")
        public String REPORT_NO = "";
        @Expose
        @SerializedName("LAB")
        public String LAB = "";
        @Expose
        @SerializedName("LOCATION")
        public String LOCATION = "";
        @Expose
        @SerializedName("REPORT_COMMENT")
        public String REPORT_COMMENT = "";

        @Expose
        @SerializedName("REAL_IMAGE")
        public String REAL_IMAGE = "";
        @Expose
        @SerializedName("ARROW_IMAGE")
        public String ARROW_IMAGE = "";
        @Expose
        @SerializedName("VIDEO_JSON")
        public String VIDEO_JSON = "";
        @Expose
        @SerializedName("VIDEO_MP4")
        public String VIDEO_MP4 = "";
        @Expose
        @SerializedName("ASST_SCOPE_IMAGE")
        public String ASST_SCOPE_IMAGE = "";
        @Expose
        @SerializedName("HEART_IMAGE")
        public String HEART_IMAGE = "";
        @Expose
        @SerializedName("CERTI_JPG")
        public String CERTI_JPG = "";
        @Expose
        @SerializedName("OPEN_INCLUSION")
        public String OPEN_INCLUSION = "";
        @Expose
        @SerializedName("LASER_INSCRIPTION")
        public String LASER_INSCRIPTION = "";
        @Expose
        @SerializedName("GRAINING")
        public String GRAINING = "";
        @Expose
        @SerializedName("POP")
        public String POP = "";
        @Expose
        @SerializedName("HA")
        public String HA = "";
        @Expose
        @SerializedName("COP")
        public String COP = "";
        @Expose
        @SerializedName("COMMENTS")
        public String COMMENTS = "";
        @Expose
        @SerializedName("INCLUSION")
        public String INCLUSION = "";
        @Expose
        @SerializedName("LENGTH_1")
        public String LENGTH_1 = "";
        @Expose
        @SerializedName("WIDTH")
        public String WIDTH = "";
        @Expose
        @SerializedName("DEPTH_PER")
        public String DEPTH_PER = "";
        @Expose
        @SerializedName("GIRDLE_PER")
        public String GIRDLE_PER = "";
        @Expose
        @SerializedName("DIAMETER")
        public String DIAMETER = "";
        @Expose
        @SerializedName("GIRDLE_COND")
        public String GIRDLE_COND = "";
        @Expose
        @SerializedName("COLOR_INTENSITY")
        public String COLOR_INTENSITY = "";
        @Expose
        @SerializedName("XTOP")
        public String XTOP = "";
        @Expose
        @SerializedName("MILKY")
        public String MILKY = "";
        @Expose
        @SerializedName("LOWERS")
        public String LOWERS = "";
        @Expose
        @SerializedName("LWD")
        public String LWD = "";
        @Expose
        @SerializedName("MINES")
        public String MINES = "";
        @Expose
        @SerializedName("NATURAL")
        public String NATURAL = "";
        @Expose
        @SerializedName("FANCY_COLOR")
        public String FANCY_COLOR = "";
        @Expose
        @SerializedName("COLOR_OVERTONE")
        public String COLOR_OVERTONE = "";
        @Expose
        @SerializedName("INTENSITY")
        public String INTENSITY = "";
        @Expose
        @SerializedName("OVERTONE")
        public String OVERTONE = "";

        /**
         * There are two separate sets of offer fields: these camelCase keys and the upper-case
         * OFFER_ keys that follow. Gson fills each field only from its own exact key, so a row
         * sent with one spelling leaves the other set at "".
         */
        @Expose
        @SerializedName("offerDiscPer")
        public String offerDiscPer = "";
        @Expose
        @SerializedName("offerPricePerCts")
        public String offerPricePerCts = "";
        @Expose
        @SerializedName("offerAmount")
        public String offerAmount = "";

        @Expose
        @SerializedName("OFFER_DISC_PER")
        public String OFFER_DISC_PER = "";
        @Expose
        @SerializedName("OFFER_NET_RATE")
        public String OFFER_NET_RATE = "";
        @Expose
        @SerializedName("OFFER_NET_VALUE")
        public String OFFER_NET_VALUE = "";
        @Expose
        @SerializedName("MEMO_SALESMAN")
        public String MEMO_SALESMAN = "";
        @Expose
        @SerializedName("MEMO_SALESMAN_CODE")
        public String MEMO_SALESMAN_CODE = "";
        /**
         * isSelected starts false on every row Gson creates. Because it lives on the row itself,
         * it is lost whenever the list is decoded again.
         */
        public boolean isSelected = false;


        /**
         * Five unannotated strings declared in one statement, each starting empty. They are kept
         * on the row alongside the server values but are not bound to any key.
         */
        public String avgAmount = "", caratVal = "", avgPricePerCts = "", disc = "", pcs = "";
    }


    /**
     * Seller entry with ID and NAME, both as text, so any numeric use of ID needs parsing.
     */
    public class GetSellerListResult {
        @Expose
        @SerializedName("ID")
        public String ID = "";

        @Expose
        @SerializedName("NAME")
        public String NAME = "";

    }

    /**
     * Every TOTAL_ value is a String, so adding two of them needs parsing first; "3" + "4" gives
     * "34", while parsing each gives 7. ACTIVATE_DATE and LAST_LOGIN_DATE are also plain text.
     */
    public class DashBoardResult {
        @Expose
        @SerializedName("MSG")
        public String MSG = "";

        @Expose
        @SerializedName("CUSTOMER_NAME")
        public String CUSTOMER_NAME = "";

        @Expose
        @SerializedName("TOTAL_SEARCH_INVENTORY")
        public String TOTAL_SEARCH_INVENTORY = "";

        @Expose
        @SerializedName("TOTAL_WATCH_LIST")
        public String TOTAL_WATCH_LIST = "";

        @Expose
        @SerializedName("TOTAL_CART_LIST")
        public String TOTAL_CART_LIST = "";

        @Expose
        @SerializedName("TOTAL_BUY_LIST")
        public String TOTAL_BUY_LIST = "";

        @Expose
        @SerializedName("TOTAL_NEW_OFFERS")
        public String TOTAL_NEW_OFFERS = "";

        @Expose
        @SerializedName("TOTAL_HOLD_LIST")
        public String TOTAL_HOLD_LIST = "";

        @Expose
        @SerializedName("TOTAL_NOTIFY_LIST")
        public String TOTAL_NOTIFY_LIST = "";

        @Expose
        @SerializedName("TOTAL_EXCLUSIVE_LIST")
        public String TOTAL_EXCLUSIVE_LIST = "";

        @Expose
        @SerializedName("TOTAL_NEW_ARRIVAL")
        public String TOTAL_NEW_ARRIVAL = "";

        @Expose
        @SerializedName("TOTAL_UPCOMING_LIST")
        public String TOTAL_UPCOMING_LIST = "";

        @Expose
        @SerializedName("TOTAL_REVISE_PRICE_LIST")
        public String TOTAL_REVISE_PRICE_LIST = "";

        @Expose
        @SerializedName("ACTIVATE_DATE")
        public String ACTIVATE_DATE = "";
        @Expose
        @SerializedName("LAST_LOGIN_DATE")
        public String LAST_LOGIN_DATE = "";
    }

    /**
     * One entry of the login array. Along with user and seller details, it carries the permission
     * values BUY_ALLOW, BID_ALLOW, QUOT_ALLOW, PRICE_CHANGE_ALLOW, USER_PRICE_CHANGE_ALLOWED and
     * RAPNET_DEL_ALLOW, all as text, so each check is a string comparison.
     */
    public class LoginResult {

        @Expose
        @SerializedName("BUY_ALLOW")
        public String BUY_ALLOW = "";

        @Expose
        @SerializedName("DISPLAY_NAME")
        public String DISPLAY_NAME = "";

        @Expose
        @SerializedName("EMAIL_ID")
        public String EMAIL_ID = "";

        @Expose
        @SerializedName("HOLD_DURATION")
        public String HOLD_DURATION = "";

        @Expose
        @SerializedName("HOLD_TYPE")
        public String HOLD_TYPE = "";

        @Expose
        @SerializedName("IS_KYC")
        public String IS_KYC = "";

        @Expose
        @SerializedName("BID_ALLOW")
        public String BID_ALLOW = "";

        @Expose
        @SerializedName("QUOT_ALLOW")
        public String QUOT_ALLOW = "";

        @Expose
        @SerializedName("SELLER_EMAIL_ID")
        public String SELLER_EMAIL_ID = "";

        @Expose
        @SerializedName("SELLER_DISPLAY_NAME")
        public String SELLER_DISPLAY_NAME = "";

        @Expose
        @SerializedName("SELLER_PHONE_NO")
        public String SELLER_PHONE_NO = "";

        @Expose
        @SerializedName("SELLER_SKYPE_ID")
        public String SELLER_SKYPE_ID = "";

        @Expose
        @SerializedName("KEY_FILE_PATH")
        public String KEY_FILE_PATH = "";

        @Expose
        @SerializedName("KEY_FILE_NAME")
        public String KEY_FILE_NAME = "";

        @Expose
        @SerializedName("STATUS")
        public String STATUS = "";

        @Expose
        @SerializedName("TOKEN")
        public String TOKEN = "";

        @Expose
        @SerializedName("USER_ID")
        public String USER_ID = "";

        @Expose
        @SerializedName("USER_NAME")
        public String USER_NAME = "";

        @Expose
        @SerializedName("USER_TYPE")
        public String USER_TYPE = "";

        @Expose
        @SerializedName("FIRST_NAME")
        public String FIRST_NAME = "";

        @Expose
        @SerializedName("LAST_NAME")
        public String LAST_NAME = "";

        @Expose
        @SerializedName("PRICE_CHANGE_ALLOW")
        public String PRICE_CHANGE_ALLOW = "";
        @Expose
        @SerializedName("USER_PRICE_CHANGE_ALLOWED")
        public String USER_PRICE_CHANGE_ALLOWED = "";
        @Expose
        @SerializedName("PARTY_SEQ")
        public String PARTY_SEQ = "";
        @Expose
        @SerializedName("RAPNET_DEL_ALLOW")
        public String RAPNET_DEL_ALLOW = "";

        /**
         * Code and Msg use the same JSON keys as GETCodeResult, so the status of a login entry can
         * be read the same way as for registration or password calls.
         */
        @Expose
        @SerializedName("Code")
        public String Code = "";
        @Expose
        @SerializedName("Msg")
        public String Msg = "";
    }

    /**
     * Static, so Gson can build each entry through the implicit constructor, and missing keys
     * leave "". PARAMETER_ID and PARAMETER_VAL sit among the search keys but have no annotations,
     * so they are not filled from the reply when unexposed fields are skipped.
     */
    public static class SearchCriteriaResult {
        @Expose
        @SerializedName("SHAPE")
        public String SHAPE = "";
        public String PARAMETER_ID = "";
        @Expose
        @SerializedName("SIZE")
        public String SIZE = "";
        @Expose
        @SerializedName("COLOR")
        public String COLOR = "";
        public String PARAMETER_VAL = "";
        @Expose
        @SerializedName("CLARITY")
        public String CLARITY = "";
        @Expose
        @SerializedName("CUT")
        public String CUT = "";
        @Expose
        @SerializedName("SYMM")
        public String SYMM = "";
        @Expose
        @SerializedName("POLISH")
        public String POLISH = "";
        @Expose
        @SerializedName("CULET")
        public String CULET = "";
        @Expose
        @SerializedName("FLS")
        public String FLS = "";
        @Expose
        @SerializedName("LAB")
        public String LAB = "";
        @Expose
        @SerializedName("SIDE_NATTS")
        public String SIDE_NATTS = "";
        @Expose
        @SerializedName("CENTER_NATTS")
        public String CENTER_NATTS = "";
        @Expose
        @SerializedName("SHADE")
        public String SHADE = "";
        @Expose
        @SerializedName("MILKY")
        public String MILKY = "";
        @Expose
        @SerializedName("SIDE_FEATHER")
        public String SIDE_FEATHER = "";
        @Expose
        @SerializedName("CENTER_FEATHER")
        public String CENTER_FEATHER = "";
        @Expose
        @SerializedName("KEY_TO_SYMBOLS")
        public String KEY_TO_SYMBOLS = "";
        @Expose
        @SerializedName("LOCATION")
        public String LOCATION = "";
        @Expose
        @SerializedName("OTHER_SHAPE")
        public String OTHER_SHAPE = "";
    }

    /**
     * Photo entry with its link, name and sequence number, all as text. The object field for it in
     * ResponseModel stays null when a reply lacks the key.
     */
    public class GetUserPhotoDataResult {
        @Expose
        @SerializedName("PHOTO_LINK")
        public String PHOTO_LINK = "";

        @Expose
        @SerializedName("PHOTO_NAME")
        public String PHOTO_NAME = "";

        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";
    }

    /**
     * Static banner row. isDynamic is not a JSON key and starts true for every banner Gson
     * creates, so code that needs false must set it after construction. SORT_NO and START_INDEX
     * are strings, so ordering by them needs numeric parsing; as text, "10" sorts before "9".
     */
    public static class GetBannerDataResult {
        @Expose
        @SerializedName("ACTIVE")
        public String ACTIVE = "";

        @Expose
        @SerializedName("MOB_BANNER_NAME")
        public String MOB_BANNER_NAME = "";
        @Expose
        @SerializedName("PACKET_NO")
        public String PACKET_NO = "";
        @Expose
        @SerializedName("BANNER_TYPE")
        public String BANNER_TYPE = "";
        @Expose
        @SerializedName("SORT_NO")
        public String SORT_NO = "";
        @Expose
        @SerializedName("TAB_BANNER_NAME")
        public String TAB_BANNER_NAME = "";

        @Expose
        @SerializedName("PAGE_NAME")
        public String PAGE_NAME = "";

        @Expose
        @SerializedName("BANNER_ID")
        public String BANNER_ID = "";
        @Expose
        @SerializedName("START_INDEX")
        public String START_INDEX = "";

        public boolean isDynamic = true;
    }

    /**
     * Links a STAGE value to a FULL_NAME and a HEX_CODE. HEX_CODE stays as sent, so it has to be
     * parsed wherever a colour value is needed.
     */
    public static class GetStoneStatusResult {
        @Expose
        @SerializedName("FULL_NAME")
        public String FULL_NAME = "";

        @Expose
        @SerializedName("HEX_CODE")
        public String HEX_CODE = "";

        @Expose
        @SerializedName("STAGE")
        public String STAGE = "";
    }

    /**
     * Party entry keyed by SEQ_NO, with PARTY_NAME as its label; both are text.
     */
    public static class GetPartyListDataResult {
        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("PARTY_NAME")
        public String PARTY_NAME = "";
    }

    /**
     * Customer entry with a name, company, SEQ_NO and email address, all as strings.
     */
    public static class GetCustListDataResult {
        @Expose
        @SerializedName("NAME")
        public String NAME = "";

        @Expose
        @SerializedName("COMP_NAME")
        public String COMP_NAME = "";

        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("EMAIL_ID")
        public String EMAIL_ID = "";
    }

    /**
     * Same JSON layout as GetDemandSaveSearchResult. SEARCH_NAME, SEQ_NO and SEARCH_CRITERIA come
     * from the reply, while SEARCH_DISPLAY has no annotation and holds only what code writes to
     * it.
     */
    public class GetSaveSearchResult {
        @Expose
        @SerializedName("SEARCH_NAME")
        public String SEARCH_NAME = "";

        public String SEARCH_DISPLAY = "";

        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("SEARCH_CRITERIA")
        public String SEARCH_CRITERIA = "";

    }

    /**
     * Country entry. Every code, including PHONE_CODE, ISO_CODE and ISO3_CODE, is a String, so
     * leading zeros or signs survive exactly as the server sends them.
     */
    public class GetCountryListResult {
        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("NAME")
        public String NAME = "";

        @Expose
        @SerializedName("SHORT_NAME")
        public String SHORT_NAME = "";

        @Expose
        @SerializedName("CAPITAL_CITY")
        public String CAPITAL_CITY = "";

        @Expose
        @SerializedName("PHONE_CODE")
        public String PHONE_CODE = "";

        @Expose
        @SerializedName("ISO_CODE")
        public String ISO_CODE = "";

        @Expose
        @SerializedName("SEARCH_STRING")
        public String SEARCH_STRING = "";

        @Expose
        @SerializedName("FLAG_LINK")
        public String FLAG_LINK = "";

        @Expose
        @SerializedName("ISO3_CODE")
        public String ISO3_CODE = "";
    }

    /**
     * Profile values returned for editing. TOKEN and SEQ_NO come with the editable fields, and
     * every value is text.
     */
    public class GetEditProfileResult {
        @Expose
        @SerializedName("FIRST_NAME")
        public String FIRST_NAME = "";

        @Expose
        @SerializedName("LAST_NAME")
        public String LAST_NAME = "";

        @Expose
        @SerializedName("ADDRESS")
        public String ADDRESS = "";

        @Expose
        @SerializedName("MOBILE_NO")
        public String MOBILE_NO = "";

        @Expose
        @SerializedName("PHONE_NO")
        public String PHONE_NO = "";

        @Expose
        @SerializedName("COUNTRY")
        public String COUNTRY = "";

        @Expose
        @SerializedName("COMP_NAME")
        public String COMP_NAME = "";

        @Expose
        @SerializedName("CITY")
        public String CITY = "";

        @Expose
        @SerializedName("TOKEN")
        public String TOKEN = "";
        @Expose
        @SerializedName("PIN_CODE")
        public String PIN_CODE = "";
        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";
        @Expose
        @SerializedName("EMAIL_ID")
        public String EMAIL_ID = "";
    }

    /**
     * Same fields as GetSaveSearchResult but a separate type, so a list of one cannot be passed
     * where the other is expected without copying.
     */
    public class GetDemandSaveSearchResult {
        @Expose
        @SerializedName("SEARCH_NAME")
        public String SEARCH_NAME = "";

        public String SEARCH_DISPLAY = "";

        @Expose
        @SerializedName("SEQ_NO")
        public String SEQ_NO = "";

        @Expose
        @SerializedName("SEARCH_CRITERIA")
        public String SEARCH_CRITERIA = "";

    }

    /**
     * Static, with Code and Msg declared without initializers. A reply that lacks either key
     * leaves it null, so compare by calling equals on a constant rather than on Code or Msg.
     */
    public static class GETCodeResult {

        @Expose
        @SerializedName("Code")
        public String Code;

        @Expose
        @SerializedName("Msg")
        public String Msg;

    }
}
