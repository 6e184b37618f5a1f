/*
 * Declares the Retrofit endpoints. Each method returns a Call that sends a GET to the named path
 * with its arguments as query parameters, so getBalance(42) requests rest/balance?customerID=42
 * against the client's base URL.
 */
package caldania.com.apaymbusiness.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import caldania.com.apaymbusiness.Model.BalanceResponse;
import caldania.com.apaymbusiness.Model.PingResponse;
import caldania.com.apaymbusiness.Model.TransactionActivityResponse;

public interface ICaldania {
    @GET("rest/ping")
    Call<PingResponse> getPongID(@Query("pingID") int ProfilId);

    @GET("rest/balance")
    Call<BalanceResponse> getBalance(@Query("customerID") int ClientID);

    /**
     * Both dates are sent as raw strings, so their format is set by the caller and the server.
     */
    @GET("rest/transactionLimite")
    Call<TransactionActivityResponse> getHistorique(@Query("customerID") int ClientID,
                                                    @Query("startDate") String StartDate,
                                                    @Query("endDate") String EndDate);
}
