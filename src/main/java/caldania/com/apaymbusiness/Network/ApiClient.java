package caldania.com.apaymbusiness.Network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Retrofit client for ApiInterface. Its paths are absolute, so only the host of the base counts;
 * the server setting replaces it.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return client(AppController.serverUrl("https://api.service.example/"));
    }

    /**
     * A new client on each call, with the app's headers and a lenient Gson converter. Replies come
     * back on the main thread, which the callers' UI code needs (Retrofit does so by itself only
     * where it recognises the Dalvik VM).
     */
    public static Retrofit client(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("Accept", "*/*")
                        .addHeader("Content-Type", "text/html; charset=utf-8")
                        .addHeader("User_Agent", Func.userAgent)
                        .addHeader("AppVersion", Func.versionName)
                        .build()))
                .build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
