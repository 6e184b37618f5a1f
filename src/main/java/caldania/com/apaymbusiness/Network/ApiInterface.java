/*
 * Declares the Retrofit service used to reach the backend. Each method builds a Call for a
 * form-encoded POST, so its arguments travel in the request body as key=value pairs, while the
 * operation is chosen by the task or card query value fixed in the path. Callers get an
 * implementation from a Retrofit instance, then execute or enqueue the Call. The reply body is
 * converted into QueryResponse, PanInfoResponse, UserResponse, VisaPullRequest, a list of one of
 * these, or a String. Every path starts with a slash, so Retrofit resolves it against the host of
 * the base URL and drops any path the base URL carries.
 */
package caldania.com.apaymbusiness.Network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import caldania.com.apaymbusiness.Activity.RegisterCard.Network.VisaPullRequest;

/**
 * Field keys are case-sensitive and differ between endpoints (profilid, profilId, pId, idProfil,
 * CustomerID, customerID), so each must stay exactly as its endpoint reads it. Retrofit leaves a
 * null argument out of the form body.
 */
public interface ApiInterface {


    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=userInfos")
    Call<QueryResponse> getUserInfos(@Field("profilid") String Id);

    /**
     * Sends the card order form as twenty-one string fields. mineur and the dates go out as text,
     * so the caller formats them before the call.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=insertcmdcarte")
    Call<QueryResponse> InsertCartecommande(@Field("profilid") String pid,
                                            @Field("civilite") String civilite,
                                            @Field("nom") String nom,
                                            @Field("prenom") String prenom,
                                            @Field("dtnai") String dtnai,
                                            @Field("birthCountry") String birthCountry,
                                            @Field("mineur") String mineur,
                                            @Field("nationalite") String nationalite,
                                            @Field("profession") String profession,
                                            @Field("indice") String indice,
                                            @Field("numcel") String numcel,
                                            @Field("telgtp") String telgtp,
                                            @Field("email") String email,
                                            @Field("adresse") String adresse,
                                            @Field("pays") String pays,
                                            @Field("ville") String ville,
                                            @Field("pieces") String pieces,
                                            @Field("numpiece") String numpiece,
                                            @Field("dtpiece1") String dtpiece1,
                                            @Field("dtpiece") String dtpiece,
                                            @Field("agence") String agence);


    /**
     * Unlike most endpoints here, this one expects a JSON array in reply, so the result is a list
     * of QueryResponse.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=deletevisadirectcontact")
    Call<List<QueryResponse>> deleteVisaDirectContact(@Field("id") String contactId);

    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=registercodesms")
    Call<QueryResponse> registerCoceSms(@Field("number") String number, @Field("code") String code);

    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=verifconnexionn")
    Call<QueryResponse> verifConnexionByNumber(@Field("number") String nuber);

    /**
     * This call and updateConnexion both send the profile id under the key pId.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=verifconnexionp")
    Call<QueryResponse> verifConnexionByProfil(@Field("pId") String id);

    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=updateconnexion")
    Call<QueryResponse> updateConnexion(@Field("pId") String id);

    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=sendmail")
    Call<QueryResponse> sendEmail(@Field("title") String title,
                                  @Field("email") String email,
                                  @Field("msg") String msg);

    /**
     * The keys here are spelled differently from the other verification calls: numero rather than
     * number, plus profilId.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=verifcodebynumber")
    Call<QueryResponse> verifCodeByNumber(@Field("numero") String numero,
                                          @Field("code") String code,
                                          @Field("profilId") String profilId);

    /**
     * The second argument, named profilId, is sent under the form key key.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/DAO/EncryptDatas.php?action=decryptAWS")
    Call<QueryResponse> decryptWithAWS(@Field("value") String value, @Field("key") String profilId);

    /**
     * Returns the raw body as a String, which needs a converter on the Retrofit instance that can
     * produce one.
     */
    @FormUrlEncoded
    @POST("/voiceapi/makeCall.php")
    Call<String> makeCall(@Field("to") String to);

    @FormUrlEncoded
    @POST("/voiceapi/sendWhatsapp.php")
    Call<QueryResponse> sendWhatsapp(@Field("to") String to);


    //VISA DIRECT
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=setTransactionIn")
    Call<QueryResponse> doVisaDirectrequest(
            @Field("pan") String pan,
            @Field("exp") String exp,
            @Field("currency") String currency,
            @Field("recipientName") String recipientName,
            @Field("panRecipient") String panRecipient,
            @Field("profilId") String profilId,
            @Field("sourceid") String sourceId,
            @Field("montant") String montant);

    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_giftcard.ctrl.php?card=registervisadirectcontact")
    Call<QueryResponse> registerVisaDirectContact(
            @Field("nom") String company_name,
            @Field("pan") String pan,
            @Field("cardexp") String cardexp,
            @Field("profil") String profil);

    /**
     * Both images are form strings, so the caller must turn them into text before the call. This
     * path, like several below, has no /test segment.
     */
    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=uploadPictureAndroid")
    Call<QueryResponse> selfiRegister(
            @Field("idProfil") String idProfil,
            @Field("photo") String photo,
            @Field("selfie") String selfie);


    /**
     * Replies are converted into VisaPullRequest, not QueryResponse.
     */
    @FormUrlEncoded
    @POST("/visadirect/pull.php")
    Call<VisaPullRequest> doPullRequest(@Field("exp") String exp,
                                        @Field("currency") String currency,
                                        @Field("amount") String amount,
                                        @Field("pan") String pan);

    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=infosCV")
    Call<PanInfoResponse> displayCVInfo(@Field("customerID") String customerId);

    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=PANRequestForCV")
    Call<QueryResponse> sendVCInformation(@Field("CustomerID") String customerId,
                                          @Field("Last4Digits") String last4Digits);

    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=displayPANForCV")
    Call<PanInfoResponse> displayPanCVInfo(@Field("CustomerID") String customerId, @Field("Last4Digits") String last4Digits);

    /**
     * The argument named requestId is sent as Last4Digits, the same key that sendVCInformation and
     * displayPanCVInfo use for the card's last digits.
     */
    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=deactivateCV")
    Call<QueryResponse> deactivateCV(@Field("CustomerID") String customerId,
                                     @Field("Last4Digits") String requestId,
                                     @Field("MobilePhoneNumber") String phoneNumber);

    /**
     * Expects a JSON array of customer records. The key customerID starts in lower case, unlike
     * the CustomerID used by the card calls.
     */
    @FormUrlEncoded
    @POST("/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=findCustomerWithId")
    Call<List<UserResponse>> userDatas(@Field("customerID") String customerId);


    /**
     * Mirrors deactivateCV with the same three keys, and requestId again goes out as Last4Digits.
     */
    @FormUrlEncoded
    @POST("/caldaniaService/Controllers/tbl_client.ctrl.php?task=reactivateCV")
    Call<QueryResponse> reactivateCV(@Field("CustomerID") String customerId,
                                     @Field("Last4Digits") String requestId,
                                     @Field("MobilePhoneNumber") String phoneNumber);

}
