/*
 * Declares the server endpoints as a Retrofit interface that ApiHandler turns into a working
 * service. All but one method POST a form-encoded body to a path relative to the base URL, built
 * either from a whole field map or from a single user_id field. Gson parses each reply into the
 * model type named in the Call. No request is sent until a caller executes or enqueues the
 * returned Call.
 */
package com.dalsavio.earnupdatemoney.utils;

import com.dalsavio.earnupdatemoney.models.Example;
import com.dalsavio.earnupdatemoney.models.Example_DomesticExchange;
import com.dalsavio.earnupdatemoney.models.Example_DomesticTransfer;
import com.dalsavio.earnupdatemoney.models.Example_EasyImpressionTask;
import com.dalsavio.earnupdatemoney.models.Example_EasyVideoImpression;
import com.dalsavio.earnupdatemoney.models.Example_Faq;
import com.dalsavio.earnupdatemoney.models.Example_GeneralSetting;
import com.dalsavio.earnupdatemoney.models.Example_InstallApp;
import com.dalsavio.earnupdatemoney.models.Example_Network;
import com.dalsavio.earnupdatemoney.models.Example_Notification;
import com.dalsavio.earnupdatemoney.models.Example_Support;
import com.dalsavio.earnupdatemoney.models.Example_SupportHistory;
import com.dalsavio.earnupdatemoney.models.Example_TaskList;
import com.dalsavio.earnupdatemoney.models.Example_TransferHistory;
import com.dalsavio.earnupdatemoney.models.Example_Wallet;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebServices {


    /**
     * Each map entry becomes one form field; a null key or value in the map makes Retrofit throw
     * instead of sending the request.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Example> Login(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("registration")
    Call<Example> Registration(@FieldMap Map<String,String> fields);


    @FormUrlEncoded
    @POST("support_request")
    Call<Example_Support> SendSupport(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("support_history")
    Call<Example_SupportHistory> getSupport(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("network")
    Call<Example_Network> GetFriendList(@FieldMap Map<String,String> fields);

    /**
     * Sends a single user_id form field; Retrofit leaves a null user_id out of the body instead of
     * sending it.
     */
    @FormUrlEncoded
    @POST("tasklevels_list")
    Call<Example_TaskList> getTaskList(@Field("user_id") String user_id);

    /**
     * Domestic and international redeem requests share one response model and differ only in their
     * path.
     */
    @FormUrlEncoded
    @POST("domestic_transfer_request")
    Call<Example_DomesticTransfer> SendRedeemRequestDomestic(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("inter_transfer_request")
    Call<Example_DomesticTransfer> SendRedeemRequestInter(@FieldMap Map<String,String> fields);

    /**
     * Both transfer history endpoints parse into Example_TransferHistory, so their replies must
     * share one JSON shape.
     */
    @FormUrlEncoded
    @POST("domestic_transfer_history")
    Call<Example_TransferHistory> getDomesticTransfer(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("transfer_history")
    Call<Example_TransferHistory> getInterTransfer(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("wallet")
    Call<Example_Wallet> getWallet(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("ads_app_install")
    Call<Example_InstallApp> getAppinstall(@FieldMap Map<String,String> field);

    @FormUrlEncoded
    @POST("notification")
    Call<Example_Notification> getNotification(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("faq")
    Call<Example_Faq> getFaq(@Field("user_id") String user_id);

    /**
     * Domestic and international exchange rates also share one response model,
     * Example_DomesticExchange.
     */
    @FormUrlEncoded
    @POST("domestic_exchanges")
    Call<Example_DomesticExchange> GetDomesticExchange(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("exchanges")
    Call<Example_DomesticExchange> GetInterExchange(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("impression")
    Call<Example_EasyImpressionTask> GetImpressionPoint(@FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("videoimpression")
    Call<Example_EasyVideoImpression> GetEasyVideoPoint(@FieldMap Map<String,String> fields);

    /**
     * The only method without FormUrlEncoded: it takes no parameters and posts no form fields.
     */
    @POST("generalsetting")
    Call<Example_GeneralSetting> TandC();

}
