/*
 * Declares form-encoded POST endpoints for card operations, and every response is parsed into
 * VisaPullRequest. One endpoint pulls a debit using expiry, currency, amount and card number. The
 * other three are service tasks keyed by profile id and the card's last four digits, which update,
 * verify or change the status of the card amount. Paths start with "/", so Retrofit resolves them
 * from the host root of the client's base URL and drops any base path.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard.Network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    //Debit du compte
    @FormUrlEncoded
    @POST("/visadirect/pull.php")
    Call<VisaPullRequest> doPullRequest (
            @Field("exp") String exp,
            @Field("currency") String currency,
            @Field("amount") String amount,
            @Field("pan") String pan
    );

    //Update amount card
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=updatecardamount")
    Call<VisaPullRequest> updateAmountCard (
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit,
            @Field("amount") String exp_mont
    );

    // update status card
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=updatecardstatus")
    Call<VisaPullRequest> updateStatusCard (
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit
    );

    // verify amount card
    @FormUrlEncoded
    @POST("/servicesApay/Controllers/tbl_services.ctrl.php?task=verifycardamount")
    Call<VisaPullRequest> verifAmountCard(
            @Field("profilId") String profilId,
            @Field("fourdigit") String fourdigit,
            @Field("amount") String amount
    );

}
