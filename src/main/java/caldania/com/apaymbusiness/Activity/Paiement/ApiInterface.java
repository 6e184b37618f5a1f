/*
 * Declares the Retrofit endpoints used by the payment screens. Each method builds a form-encoded
 * POST whose @Field names become the body keys, and returns a Call that the caller must enqueue or
 * execute before anything is sent. A path starting with a slash replaces any path on the Retrofit
 * base URL and keeps only its host. Every value travels as a String, amounts included, so
 * formatting and range checks fall to the caller. A null argument drops its key from the body
 * instead of sending an empty value. Replies are decoded by the converter on the Retrofit
 * instance, either into the matching Transfert*Response class or into VisaPullRequest, which the
 * four card endpoints share.
 */
package caldania.com.apaymbusiness.Activity.Paiement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import caldania.com.apaymbusiness.Activity.RegisterCard.Network.VisaPullRequest;

public interface ApiInterface {

    /**
     * Sends the full card number, expiry, amount and currency, and reads the reply as
     * VisaPullRequest, the same type the card amount and status calls below return.
     */
    @FormUrlEncoded
    @POST("/visadirect/pull.php")
    Call<VisaPullRequest> doPullRequest(
            @Field("exp") String exp,
            @Field("currency") String currency,
            @Field("amount") String amount,
            @Field("pan") String pan
    );

    /**
     * Names the card by profilId and its last four digits (fourdigit) rather than the full number,
     * and asks the server to check an amount against it. The task query parameter picks the
     * operation on a controller script shared with the next two calls.
     */
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=verifycardamount")
    Call<VisaPullRequest> verifAmountCard(
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit,
            @Field("amount") String amount
    );

    /**
     * Uses the same controller and card key as verifAmountCard but with task=updatecardamount.
     * Nothing here orders the two calls, so any check-then-update sequence is up to the caller.
     */
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=updatecardamount")
    Call<VisaPullRequest> updateAmountCard(
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit,
            @Field("amount") String amount
    );

    /**
     * Sends no status value, only the profile and last four digits, so the resulting status is
     * whatever the server applies for task=updatecardstatus.
     */
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=updatecardstatus")
    Call<VisaPullRequest> updateStatusCard(
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit
    );

    /**
     * Card-to-wallet transfer. The card is identified by customerID and last4Digits, and two
     * reference memos travel alongside the free memo. The reply type adds a TransactionID to the
     * common message fields.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertCarteToWallet")
    Call<TransfertC2WResponse> transfertC2W(

            @Field("amount") String amount,
            @Field("customerID") String customerID,
            @Field("last4Digits") String last4Digits,

            @Field("cel") String cel,
            @Field("profilid") String profilid,

            @Field("service") String service,
            @Field("memo") String memo,

            @Field("fromCardReferenceMemo") String fromCardReferenceMemo,
            @Field("toCardReferenceMemo") String toCardReferenceMemo,

            @Field("typeCarte") String typeCarte
    );

    /**
     * Takes the same field names in the same order as transfertC2W, for the wallet-to-card
     * direction. Because both take ten Strings, swapped arguments still compile, so call sites
     * must follow this order exactly.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertWalletToCarte")
    Call<TransfertW2CResponse> transfertW2C(
            @Field("amount") String amount,
            @Field("customerID") String customerID,
            @Field("last4Digits") String last4Digits,
            @Field("cel") String cel,
            @Field("profilid") String profilid,
            @Field("service") String service,
            @Field("memo") String memo,
            @Field("fromCardReferenceMemo") String fromCardReferenceMemo,
            @Field("toCardReferenceMemo") String toCardReferenceMemo,
            @Field("typeCarte") String typeCarte
    );

    /**
     * Carries sender card data (full number, expiry, country and currency codes) and recipient
     * data in a single request. The client supplies amountToDebit, amountToSend and fee as three
     * separate strings rather than one amount.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertVisaDirectCombo")
    Call<TransfertVisaDirectResponse> transfertVisaDirect(

            @Field("country") String country,

            @Field("senderCardExpiryDate") String senderCardExpiryDate,
            @Field("senderCountryCode") String senderCountryCode,
            @Field("senderPrimaryAccountNumber") String senderPrimaryAccountNumber,


            @Field("amountToDebit") String amountToDebit,
            @Field("amountToSend") String amountToSend,
            @Field("senderName") String senderName,

            @Field("recipientName") String recipientName,
            @Field("recipientSubName") String recipientSubName,
            @Field("panRecipient") String panRecipient,

            @Field("sourceOfFundsCode") String sourceOfFundsCode,
            @Field("vPANSender") String vPANSender,
            @Field("senderCurrencyCode") String senderCurrencyCode,

            @Field("city") String city,
            @Field("fee") String fee,

            @Field("profilId") String profilId,
            @Field("profilIdReceiver") String profilIdReceiver,

            @Field("last4digit") String last4digit
    );

    /**
     * Pull-only request: it debits the sender card identified by full number and expiry, tags the
     * debit with service and subservice, and has no recipient fields.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertVisaDirectPull")
    Call<TransfertVisaDirectPullResponse> transfertVisaDirectPull(

            @Field("senderCardExpiryDate") String senderCardExpiryDate,
            @Field("senderPrimaryAccountNumber") String senderPrimaryAccountNumber,


            @Field("amountToDebit") String amountToDebit,
            @Field("senderName") String senderName,
            @Field("senderCurrencyCode") String senderCurrencyCode,
            @Field("fee") String fee,

            @Field("last4digit") String last4digit,
            @Field("service") String service,
            @Field("subservice") String subservice,

            @Field("profilId") String profilId,

            @Field("country") String country
    );

    /**
     * Push-only request: the sender card is referenced by profilId and last4digit instead of
     * number and expiry, and the funds go to panRecipient.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertVisaDirectPush")
    Call<TransfertVisaDirectPushResponse> transfertVisaDirectPush(

            @Field("profilId") String profilId,
            @Field("last4digit") String last4digit,
            @Field("amountToSend") String amountToSend,
            @Field("senderName") String senderName,
            @Field("city") String city,

            @Field("recipientName") String recipientName,
            @Field("sourceOfFundsCode") String sourceOfFundsCode,
            @Field("vPANSender") String vPANSender,
            @Field("senderCountryCode") String senderCountryCode,
            @Field("panRecipient") String panRecipient,
            @Field("fee") String fee,
            @Field("currency") String currency,
            @Field("service") String service,
            @Field("subservice") String subservice
    );

    /**
     * Takes the same fourteen fields in the same order as transfertVisaDirectPush and differs only
     * in path and reply type.
     */
    @FormUrlEncoded
    @POST("/v2/users/transfertVisaDirectPushReversement")
    Call<TransfertVisaDirectPushReversementResponse> transfertVisaDirectPushReversement(

            @Field("profilId") String profilId,
            @Field("last4digit") String last4digit,
            @Field("amountToSend") String amountToSend,
            @Field("senderName") String senderName,
            @Field("city") String city,

            @Field("recipientName") String recipientName,
            @Field("sourceOfFundsCode") String sourceOfFundsCode,
            @Field("vPANSender") String vPANSender,
            @Field("senderCountryCode") String senderCountryCode,
            @Field("panRecipient") String panRecipient,
            @Field("fee") String fee,
            @Field("currency") String currency,
            @Field("service") String service,
            @Field("subservice") String subservice
    );
}
