/*
 * Builds Retrofit clients for two server base URLs, and each getter first rebuilds a shared OkHttp
 * client through initOkHttp. That client has 60-second timeouts, a certificate pin for one host
 * and a header-adding interceptor, and it logs bodies only in debug builds. Responses are parsed
 * by a lenient Gson, and callbacks are posted to the main looper. Both static fields are
 * overwritten on every getter call, so the most recent call decides what they hold.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard.Network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.BuildConfig;
import caldania.com.apaymbusiness.Utils.Func;

public class ApiClient {
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * Applied separately to the connect, read and write phases, so each phase may wait up to 60 s.
     */
    private static int REQUEST_TIMEOUT = 60;


    private static void initOkHttp() {

        // Connections to this host succeed only if a certificate in its chain matches this SHA-256
        // public-key hash; other hosts are not pinned.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("www.payhost.example", "sha256/3zfcjv7QU1EJTIr73xja7fTAiNWPpXn1LSCZlS6LVTo=")
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // BODY logs headers plus full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Request bodies carry card data, so they are only logged in debug builds
        if (BuildConfig.DEBUG){
            httpClient.addInterceptor(interceptor);
        }

        // Registers the pinner on the builder so the client built below carries it.
        httpClient.certificatePinner(certificatePinner)
                .build();

        // Added after the logging interceptor, so requests are logged before these headers are
        // attached and the logs do not show them.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // add headers
                Request.Builder newRequest = request.newBuilder()
                        .addHeader("Accept", "*/*")
                        .addHeader("Content-Type", "text/html; charset=utf-8")
                        .addHeader("User_Agent", Func.userAgent)
                        .addHeader("AppVersion", Func.versionName);

                return chain.proceed(newRequest.build());
            }
        });

        // Replaces the shared client each time; Retrofit instances already returned keep the
        // client they were built with.
        okHttpClient = httpClient.build();

    }

    public static Retrofit getCarteClient(){

        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        initOkHttp();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppController.serverUrl("https://cards.payhost.example"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }


    /**
     * Same setup as getCarteClient except for the base URL, and it also overwrites the static
     * retrofit field.
     */
    public static Retrofit getApayClient(){

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        initOkHttp();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppController.serverUrl("https://app.payhost.example"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }
}
