package caldania.com.apaymbusiness.App;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every screen hands its requests to.
 * When the system property {@link #SERVER_SETTING} is set (for instance
 * {@code server.url=http://127.0.0.1:8080}), every request's scheme, host and port are
 * rewritten to it; unset, URLs go out as written.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /** The setting that points the app at another server. */
    public static final String SERVER_SETTING = "server.url";

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(AppController::serverUrl));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /** The URL as written, or with its scheme, host and port replaced by the server setting. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        return server.replaceAll("/+$", "") + rest;
    }
}
