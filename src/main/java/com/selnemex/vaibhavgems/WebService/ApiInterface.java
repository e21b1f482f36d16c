/*
 * Declares the server's endpoints as a Retrofit service interface.
 * ApiClient.getClient().create(ApiInterface.class) yields an object whose methods each build a
 * Call<ResponseModel> without sending it; the Api* classes then send that call with enqueue and
 * read the result on the callback. Most endpoints are GETs whose String arguments become URL query
 * parameters, while the POST endpoints take a Map<String, String> sent as the request body. Every
 * method returns the same ResponseModel type, and each caller reads the field for its own
 * endpoint, such as getPartyListDataResults or getSellerListResults. Where an endpoint takes a
 * Token, it is an ordinary argument that callers fill in, for example ApiGetPartyList with
 * vaibhavApplication.L_TOKEN.
 */
package com.selnemex.vaibhavgems.WebService;

import com.selnemex.vaibhavgems.Model.ResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    public static final String Json_Header = "Content-Type: application/json; charset=utf-8";
    public static final String Query_Header = "Content-Type: application/x-www-form-urlencoded";
    /**
     * Every field of an interface is implicitly public, static and final, so this is a constant
     * that always holds the empty string and cannot be assigned at run time.
     */
    public static String strMethodName = "";

    //region Login
    @GET("Login")
    @Headers(Query_Header)
    Call<ResponseModel> Login(@Query("User") String Uid, @Query("Pass") String PWD, @Query("Source") String Source, @Query("DeviceId") String DeviceId);
    //endregion

    //region Registration
    @GET("Registration")
    @Headers(Query_Header)
    Call<ResponseModel> Registration(@Query("EmailID") String UId, @Query("Password") String PWD, @Query("FirstName") String FirstName, @Query("LastName") String LastName, @Query("PhoneNo") String PhoneNo, @Query("SalesmanName") String strSalesmanName, @Query("CountryName") String Country, @Query("CountrySeq") String CountrySeq, @Query("SellerId") String SellerId);
    //endregion

    //region GetSellerList
    @GET("GetSellerList")
    @Headers(Query_Header)
    Call<ResponseModel> GetSellerList();
    //endregion

    //region GetCountryList
    @GET("GetCountryList")
    @Headers(Query_Header)
    Call<ResponseModel> GetCountryList();
    //endregion

    //region ForgetPassword
    @GET("ForgetPassword")
    @Headers(Query_Header)
    Call<ResponseModel> ForgetPassword(@Query("EmailId") String strEmailId);
    //endregion

    //region DashBoard
    @GET("DashBoard")
    @Headers(Query_Header)
    Call<ResponseModel> DashBoard(@Query("Token") String Token);
    //endregion

    //region Logout
    @GET("Logout")
    @Headers(Query_Header)
    Call<ResponseModel> Logout(@Query("Token") String Token);
    //endregion

    //region appversion
    @GET("appversion")
    @Headers(Query_Header)
    Call<ResponseModel> appversion(@Query("Version") String Version, @Query("Device") String Device);
    //endregion

    //region GetBannerData
    @GET("GetBannerData")
    @Headers(Query_Header)
    Call<ResponseModel> GetBannerData();
    //endregion

    //region GetNewArivalStock
    @Headers(Json_Header)
    @POST("GetNewArivalStock")
    Call<ResponseModel> GetNewArivalStock(@Body Map<String, String> jsonParams);
    //endregion

    //region GetUpCommingStock
    @Headers(Json_Header)
    @POST("GetUpCommingStock")
    Call<ResponseModel> GetUpCommingStock(@Body Map<String, String> jsonParams);
    //endregion

    //region GetPriceRevisedStock
    @Headers(Json_Header)
    @POST("GetPriceRevisedStock")
    Call<ResponseModel> GetPriceRevisedStock(@Body Map<String, String> jsonParams);
    //endregion

    //region GetFullStock
    @Headers(Json_Header)
    @POST("GetFullStock")
    Call<ResponseModel> GetFullStock(@Body Map<String, String> jsonParams);
    //endregion

    //region GetStockCount
    @Headers(Json_Header)
    @POST("GetStockCount")
    Call<ResponseModel> GetStockCount(@Body Map<String, String> jsonParams);
    //endregion

    //region GetExclusiveStoneStock
    @Headers(Json_Header)
    @POST("GetExclusiveStoneStock")
    Call<ResponseModel> GetExclusiveStoneStock(@Body Map<String, String> jsonParams);
    //endregion

    //region SmartSearch
    @Headers(Json_Header)
    @POST("SmartSearch")
    Call<ResponseModel> SmartSearch(@Body Map<String, String> jsonParams);
    //endregion

    //region SearchCriteria
    @GET("SearchCriteria")
    @Headers(Query_Header)
    Call<ResponseModel> SearchCriteria(@Query("Token") String Token);
    //endregion

    //region AddOfferStone
    @GET("AddOfferStone")
    @Headers(Query_Header)
    Call<ResponseModel> AddOfferStone(@Query("Token") String Token, @Query("PacketWithDisc") String PacketWithDisc);
    //endregion

    //region HoldStone
    @GET("HoldStone")
    @Headers(Query_Header)
    Call<ResponseModel> HoldStone(@Query("Token") String Token, @Query("PacketNoList") String PacketNoList, @Query("HoldType") String HoldType, @Query("HoldDuration") String HoldDuration, @Query("Comment") String Comment, @Query("AvgDisc") String AvgDisc, @Query("NewAvgDisc") String NewAvgDisc, @Query("PartySeq") String PartySeq);
    //endregion

    //region UnHoldStone
    @GET("UnHoldStone")
    @Headers(Query_Header)
    Call<ResponseModel> UnHoldStone(@Query("Token") String Token, @Query("PacketNoList") String PacketNoList);
    //endregion

    //region ConfirmStone
    @GET("ConfirmStone")
    @Headers(Query_Header)
    Call<ResponseModel> ConfirmStone(@Query("Token") String Token, @Query("PacketNoList") String PacketNoList, @Query("Comment") String Comment, @Query("AvgDisc") String AvgDisc, @Query("NewAvgDisc") String NewAvgDisc, @Query("PartySeq") String PartySeq);
    //endregion

    //region GetCartStock
    @GET("GetCartStock")
    @Headers(Query_Header)
    Call<ResponseModel> GetCartStock(@Query("Token") String Token, @Query("Start") String Start, @Query("End") String End);
    //endregion

    //region GetHoldStock
    @GET("GetHoldStock")
    @Headers(Query_Header)
    Call<ResponseModel> GetHoldStock(@Query("Token") String Token, @Query("Start") String Start, @Query("End") String End);
    //endregion

    //region GetOfferStock
    @GET("GetOfferStock")
    @Headers(Query_Header)
    Call<ResponseModel> GetOfferStock(@Query("Token") String Token, @Query("Start") String Start, @Query("End") String End);
    //endregion

    //region GetConfirmStock
    @GET("GetConfirmStock")
    @Headers(Query_Header)
    Call<ResponseModel> GetConfirmStock(@Query("START") String Start, @Query("TOKEN") String Token, @Query("END") String End);
    //endregion

    //region ManageCartStone
    @GET("ManageCartStone")
    @Headers(Query_Header)
    Call<ResponseModel> ManageCartStone(@Query("PacketNoList") String PacketNoList, @Query("Token") String Token, @Query("Type") String Type);
    //endregion

    //region GetEditProfile
    @GET("GetEditProfile")
    @Headers(Query_Header)
    Call<ResponseModel> GetEditProfile(@Query("Token") String Token);
    //endregion

    //region EditProfile
    @Headers(Json_Header)
    @POST("EditProfile")
    Call<ResponseModel> EditProfile(@Body Map<String, String> jsonParams);
    //endregion

    //region ManageUploadPhoto
    @Headers(Json_Header)
    @POST("ManageUploadPhoto")
    Call<ResponseModel> ManageUploadPhoto(@Body Map<String, String> jsonParams);
    //endregion

    //region GetUserPhotoData
    @GET("GetUserPhotoData")
    @Headers(Query_Header)
    Call<ResponseModel> GetUserPhotoData(@Query("Token") String Token);
    //endregion

    //region GetSaveSearch
    @GET("GetSaveSearch")
    @Headers(Query_Header)
    Call<ResponseModel> GetSaveSearch(@Query("Token") String Token);
    //endregion

    //region SaveSearch
    @GET("SaveSearch")
    @Headers(Query_Header)
    Call<ResponseModel> SaveSearch(@Query("Name") String Name, @Query("Criteria") String Criteria, @Query("DataCount") String DataCount, @Query("Token") String Token);
    //endregion

    //region DeleteSaveSearch
    @GET("DeleteDemandAndSaveSearch")
    @Headers(Query_Header)
    Call<ResponseModel> DeleteDemandAndSaveSearch(@Query("Token") String Token, @Query("SeqNo") String SeqNo, @Query("Type") String Type);
    //endregion

    //region GetDemandSaveSearch
    @GET("GetDemandSaveSearch")
    @Headers(Query_Header)
    Call<ResponseModel> GetDemandSaveSearch(@Query("Token") String Token);
    //endregion

    //region PriceChange
    @GET("PriceChange")
    @Headers(Query_Header)
    Call<ResponseModel> PriceChange(@Query("Token") String Token, @Query("PacketNo") String PacketNo, @Query("DiscPer") String DiscPer);
    //endregion

    //region ChangePassword
    @GET("ChangePassword")
    @Headers(Query_Header)
    Call<ResponseModel> ChangePassword(@Query("Token") String Token, @Query("OldPassword") String OldPassword, @Query("NewPassword") String NewPassword);
    //endregion

    //region UpdateDemandAndSaveSearch
    @GET("UpdateDemandAndSaveSearch")
    @Headers(Query_Header)
    Call<ResponseModel> UpdateDemandAndSaveSearch(@Query("Token") String Token, @Query("SeqNo") String SeqNo, @Query("Criteria") String Criteria, @Query("Name") String Name, @Query("DataCount") String DataCount, @Query("Type") String Type);
    //endregion

    //region GetCartStockForNotify
    @GET("GetCartStockForNotify")
    @Headers(Query_Header)
    Call<ResponseModel> GetCartStockForNotify(@Query("Token") String Token, @Query("PacketList") String PacketList);
    //endregion

    //region GetHoldStockForNotify
    @GET("GetHoldStockForNotify")
    @Headers(Query_Header)
    Call<ResponseModel> GetHoldStockForNotify(@Query("Token") String Token, @Query("PacketList") String PacketList);
    //endregion

    //region GetOfferStockForNotify
    @GET("GetOfferStockForNotify")
    @Headers(Query_Header)
    Call<ResponseModel> GetOfferStockForNotify(@Query("Token") String Token, @Query("PacketList") String PacketList);
    //endregion

    //region SaveDemand
    @GET("SaveDemand")
    @Headers(Query_Header)
    Call<ResponseModel> SaveDemand(@Query("Name") String Name, @Query("Criteria") String Criteria, @Query("Token") String Token);
    //endregion

    //region RapnetDelStone
    @GET("RapnetDelStone")
    @Headers(Query_Header)
    Call<ResponseModel> RapnetDelStone(@Query("Token") String Token, @Query("PacketNo") String PacketNo, @Query("ExpireHour") String ExpireHour);
    //endregion

    //region DeleteRapPolicy
    @GET("DeleteRapPolicy")
    @Headers(Query_Header)
    Call<ResponseModel> DeleteRapPolicy(@Query("Token") String Token, @Query("PacketNo") String PacketNo);
    //endregion

    //region ExcelToExports
    @Headers(Json_Header)
    @POST("ExcelToExports")
    Call<ResponseModel> ExcelToExports(@Body Map<String, String> jsonParams);
    //endregion

    //region GetCustListData
    @GET("GetCustListData")
    @Headers(Query_Header)
    Call<ResponseModel> GetCustListData(@Query("UserID") String UserID);
    //endregion

    //region GetPartyList
    @GET("GetPartyListNew")
    @Headers(Query_Header)
    Call<ResponseModel> GetPartyList(@Query("Token") String Token);
    //endregion

    //region GetStoneStatus
    @GET("GetStoneStatus ")
    @Headers(Query_Header)
    Call<ResponseModel> GetStoneStatus();
    //endregion

    //region GetNotification
    @GET("GetNotification")
    @Headers(Query_Header)
    Call<ResponseModel> GetNotification(@Query("Token") String Token, @Query("Start") String Start, @Query("End") String End);
    //endregion

    //region UpdateReadNotification
    @GET("UpdateReadNotification")
    @Headers(Query_Header)
    Call<ResponseModel> UpdateReadNotification(@Query("Token") String Token, @Query("SeqNo") String SeqNo);
    //endregion


    //region UpdateReadNotificationNew
    @Headers(Json_Header)
    @POST("UpdateReadNotificationNew")
    Call<ResponseModel> UpdateReadNotificationNew(@Body Map<String, String> jsonParams);

    //endregion

    //region ExcelToExportsNew
    @Headers(Json_Header)
    @POST("ExcelToExportsNew")
    Call<ResponseModel> ExcelToExportsNew(@Body Map<String, String> jsonParams);
    //endregion

    //region ConfirmStoneNew
    @GET("ConfirmStoneNew")
    @Headers(Query_Header)
    Call<ResponseModel> ConfirmStoneNew(@Query("Token") String Token, @Query("PacketNoList") String PacketNoList, @Query("CompanyName") String CompanyName, @Query("Comment") String Comment, @Query("Disc") String Disc, @Query("CustSeq") String CustSeq);
    //endregion

    //region HoldStoneNew
    @GET("HoldStoneNew")
    @Headers(Query_Header)
    Call<ResponseModel> HoldStoneNew(@Query("Token") String Token, @Query("PacketNoList") String PacketNoList, @Query("HoldType") String HoldType, @Query("HoldDuration") String HoldDuration, @Query("Comment") String Comment, @Query("Disc") String Disc, @Query("CustSeq") String CustSeq);
    //endregion

}
