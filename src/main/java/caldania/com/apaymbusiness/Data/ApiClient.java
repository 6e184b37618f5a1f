package caldania.com.apaymbusiness.Data;

import retrofit2.Retrofit;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Utils.Defined;

/** Retrofit client for ICaldania, on the card-statement service; the server setting replaces its host. */
public class ApiClient {

    public static Retrofit getClient() {
        return caldania.com.apaymbusiness.Network.ApiClient.client(AppController.serverUrl(Defined.BASE_URL));
    }
}
