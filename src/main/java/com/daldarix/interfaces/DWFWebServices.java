/*
 * Declares the app's web API as a Retrofit interface: Retrofit generates the implementation at
 * runtime, and each method builds a Call that POSTs to the same relative path allFunctions.php,
 * resolved against the base URL of the Retrofit instance. Apart from the image upload, every
 * method sends its Map as the request body. Whichever converter that instance was built with
 * writes the body and parses the reply into the declared response class. Because the path, method
 * and headers are the same for all methods, only the contents of each map tell one request from
 * another. A returned Call runs once, through execute or enqueue; use clone to send it again.
 */
package com.daldarix.interfaces;

import com.daldarix.responsemodels.AcceptOrderResponse;
import com.daldarix.responsemodels.AddFoodCategoryResponse;
import com.daldarix.responsemodels.AddFoodResponse;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;
import com.daldarix.responsemodels.AllFoodCategoryResponse;
import com.daldarix.responsemodels.AllHotelsResponse;
import com.daldarix.responsemodels.AllHotelsResponseWithoutRoute;
import com.daldarix.responsemodels.AllRouteResponse;
import com.daldarix.responsemodels.AllTransporterResponse;
import com.daldarix.responsemodels.AllVehicleResponse;
import com.daldarix.responsemodels.ApplyForRationResponse;
import com.daldarix.responsemodels.CabNumberResponse;
import com.daldarix.responsemodels.CompleteOrderResponse;
import com.daldarix.responsemodels.DirectPayResponse;
import com.daldarix.responsemodels.DriverGiftRedeemResponse;
import com.daldarix.responsemodels.DriverPointsResponse;
import com.daldarix.responsemodels.DriverThaliRedeemResponse;
import com.daldarix.responsemodels.GetAllDistrictResponse;
import com.daldarix.responsemodels.GetAllStateResponse;
import com.daldarix.responsemodels.GetFoodItemsCategoryWise;
import com.daldarix.responsemodels.GetHotelListByRoute;
import com.daldarix.responsemodels.GetRolesResponse;
import com.daldarix.responsemodels.GiftedDriverThaliResponse;
import com.daldarix.responsemodels.LoginResponse;
import com.daldarix.responsemodels.NotificationsResponse;
import com.daldarix.responsemodels.OTPResponse;
import com.daldarix.responsemodels.OngoingOrderResponse;
import com.daldarix.responsemodels.OrderCompleteResponse;
import com.daldarix.responsemodels.OrderHistoryResponse;
import com.daldarix.responsemodels.PendingOrderResponse;
import com.daldarix.responsemodels.PromoCodeResponse;
import com.daldarix.responsemodels.RejectOrderResponse;
import com.daldarix.responsemodels.RouteHotelResponse;
import com.daldarix.responsemodels.ScanHotelsResponse;
import com.daldarix.responsemodels.ScanPaymentHistoryResponse;
import com.daldarix.responsemodels.SignupResponse;
import com.daldarix.responsemodels.TransactionResponse;
import com.daldarix.responsemodels.TransporterAddResponse;
import com.daldarix.responsemodels.TravellingOptionResponse;
import com.daldarix.responsemodels.UploadImageResponse;
import com.daldarix.responsemodels.VehicleTypeResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DWFWebServices {


    @Multipart
    @POST("allFunctions.php")
    Call<UploadImageResponse> uploadImageRequest(@Part MultipartBody.Part file);

    /**
     * Every Map-bodied method below works this way: the map's entries are written as given, so a
     * key the server expects but the map lacks is simply absent from the body, and Retrofit
     * rejects a null map.
     */
    @POST("allFunctions.php")
    Call<SignupResponse> signUp(@Body Map<String, Object> param);

    /**
     * loginNew and login below both parse into LoginResponse, so the two replies are read through
     * the same fields; only the map sent differs.
     */
    @POST("allFunctions.php")
    Call<LoginResponse> loginNew(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<LoginResponse> login(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<OTPResponse> verifyOTP(@Body Map<String, Object> param);

    /**
     * The response type is Object, so no model is bound. The caller gets whatever untyped
     * structure the configured converter produces and must read fields by key and cast them.
     */
    @POST("allFunctions.php")
    Call<Object> hotelQRCodeRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AcceptOrderResponse> acceptOrderRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<TransactionResponse> sendOrderIntoWeb(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<RejectOrderResponse> rejectOrderRequest(@Body Map<String, Object> param);

    /**
     * Returns OrderCompleteResponse, a different class from the CompleteOrderResponse that
     * getAllCompleteOrders below returns; the two names are easy to swap.
     */
    @POST("allFunctions.php")
    Call<OrderCompleteResponse> completeOrderRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<PromoCodeResponse> getAllPromoCodeRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<DriverThaliRedeemResponse> driverThaliRedeemRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<CompleteOrderResponse> getAllCompleteOrders(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<CabNumberResponse> getAllCabNumber(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GiftedDriverThaliResponse> getAllGiftedDriverThali(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<NotificationsResponse> getAllNotifications(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<PendingOrderResponse> getAllPendingOrders(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<OngoingOrderResponse> getAllOngoingOrders(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<DriverPointsResponse> getDriverPoints(@Body Map<String, Object> param);


    @POST("allFunctions.php")
    Call<AllVehicleResponse> getAllVehicle(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AllTransporterResponse> getAllTransporter(@Body Map<String, Object> param);


    @POST("allFunctions.php")
    Call<AllRouteResponse> getAllRoute(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GetAllStateResponse> getAllState(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GetAllDistrictResponse> getAllDistrict(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GetRolesResponse> getAllRoles(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<TravellingOptionResponse> getAllTravellingOption(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AddFoodResponse> addFoodByAdmin(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AllHotelsResponse> getAllHotels(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AllHotelsResponseWithoutRoute> getAllHotelsWithoutRoute(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<ScanPaymentHistoryResponse> getAllScanPaymentHistory(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<ScanHotelsResponse> getScanHistory(@Body Map<String, Object> param);


    /**
     * This call, the washroom rating call and addFoodCategory all reuse AddFoodCategoryResponse,
     * so their three replies are parsed into one shape, and any field a reply lacks comes back
     * null.
     */
    @POST("allFunctions.php")
    Call<AddFoodCategoryResponse> submitHotelRaing(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AddFoodCategoryResponse> submitWashroomRaing(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GetFoodItemsCategoryWise> getFoodItemByCategory(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AddFoodCategoryResponse> addFoodCategory(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<GetHotelListByRoute> getHotelsByRoute(@Body Map<String, Object> param);

    /**
     * Returns the menu grouped by meal category; its FoodItem objects are the type passed through
     * the cart add and remove callbacks.
     */
    @POST("allFunctions.php")
    Call<AllFoodCategoryAndFood> getFoodByHotels(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<ApplyForRationResponse> getApplyForRationList(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<AllFoodCategoryResponse> getAllFoodCategory(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<OrderHistoryResponse> getAllOrderHistroy(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<DirectPayResponse> directPay(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<RouteHotelResponse> getRouteHotels(@Body Map<String, Object> param);

    /**
     * Shares TransporterAddResponse with addTransporterRequest below, so both replies are read
     * through the same fields.
     */
    @POST("allFunctions.php")
    Call<TransporterAddResponse> addHotelAddress(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<TransporterAddResponse> addTransporterRequest(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<VehicleTypeResponse> getAllVehicleType(@Body Map<String, Object> param);

    @POST("allFunctions.php")
    Call<DriverGiftRedeemResponse> redeemDriverGift(@Body Map<String, Object> param);


}
