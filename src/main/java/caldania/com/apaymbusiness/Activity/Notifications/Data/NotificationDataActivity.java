/*
 * Shows the merchant's notifications in a RecyclerView. onCreate reads the profile id from the
 * USERINFO preferences and posts it with a fixed app name to the notification endpoint through the
 * app-wide Volley queue. The JSON array in the reply becomes NotificationModel objects handed to a
 * new NotificationAdapter, or, when the array is empty, the no-notification box is shown. The
 * lifecycle methods share the UNLOCKSTATUS value in the UNLOCK preferences with CountDown and
 * UnlockWithMpinActivity: onStop starts the timer when it is "0", onResume cancels the timer and
 * opens the unlock screen when it is "1", and onDestroy sets it back to "0".
 */
package caldania.com.apaymbusiness.Activity.Notifications.Data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.Transactions.TransactionSectionItem;
import caldania.com.apaymbusiness.Adapter.UnlockWithMpinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CountDown;

public class NotificationDataActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout boxNoNotification;

    private static final String urlNotification = "https://notify.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=fetchNotifications";

    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    private List<TransactionSectionItem> transactionModelList;
    private List<NotificationModel> notificationModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_data);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.recyclerView);
        boxNoNotification = findViewById(R.id.boxNoNotification);

        // The profile id is null when USERINFO has no profilId entry, and it is sent as is.
        getAllNotification(getSharedPreferences("USERINFO", MODE_PRIVATE).getString("profilId", null), "apaym_business");
    }

    /**
     * Each call fetches the whole list; the reply replaces the model list and the adapter, and
     * nothing is cached between calls.
     */
    public void getAllNotification(String merchantProfilId, String app_name) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlNotification,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onResponse: ------------getAllNotification-----------" + response);
                        // A fresh list per reply means a second call replaces the shown rows
                        // instead of adding to them.
                        notificationModels = new ArrayList<>();

                        try {
                            // The reply must be a JSON array of objects. A missing key in any
                            // object throws JSONException, which skips the adapter setup below, so
                            // one bad object keeps the whole list from being shown.
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                boxNoNotification.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    NotificationModel notifModel = new NotificationModel();
                                    JSONObject jSubObject = jsonArray.getJSONObject(i);

                                    // Each of the seven keys is read with getString, so all are
                                    // required; status and date stay text and are parsed by the
                                    // adapter when a row binds.
                                    notifModel.setNotificationId(jSubObject.getString("id"));
                                    notifModel.setProfilId(jSubObject.getString("profilId"));
                                    //Notif push basic
                                    notifModel.setTitleNotif(jSubObject.getString("titleNotif"));
                                    notifModel.setMessageNotif(jSubObject.getString("messageNotif"));
                                    //Notif push avec image
                                    notifModel.setNotifImageLink(jSubObject.getString("notifImageLink"));

                                    notifModel.setStatus(jSubObject.getString("status"));
                                    notifModel.setDateNotif(jSubObject.getString("dateNotif"));

                                    notificationModels.add(notifModel);
                                }

                                // The layout manager and adapter are created only after the loop,
                                // so the adapter receives the complete list.
                                recyclerView.setHasFixedSize(true);
                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new NotificationAdapter(getApplicationContext(), notificationModels);
                                recyclerView.setAdapter(adapter);

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the placeholder box and sets no adapter.
                                boxNoNotification.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only a log line and a long toast are
                        // produced; the list and the empty box keep their current state.
                        Log.e("TAG", "onErrorResponse: ------------getAllNotification-----------" + error);
                        Toast.makeText(getApplicationContext(), "Impossible de charger les notifications", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("profilId", merchantProfilId);
                params.put("appName", app_name);

                return params;

            }
        };

        // Volley delivers both callbacks on the main thread, which lets them touch the views
        // directly.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Life circle", "on Resume");

        // Returning to the screen stops any timer started in onStop.
        CountDown.cancelTimer();
        SharedPreferences UnlockshredPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String UnlockStatus = UnlockshredPreferences.getString("UNLOCKSTATUS", null);
        // A stored value of "1" sends the user to UnlockWithMpinActivity with request code 100 and
        // the EXIT extra set.
        if (UnlockStatus.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), UnlockWithMpinActivity.class);
            intent.putExtra("EXIT", true);
            startActivityForResult(intent, 100);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDown.cancelTimer();
        Log.e("Life circle", "on Destroy");

        // Writing "0" makes the next onStop that reads this value start the timer; apply saves the
        // change in the background.
        SharedPreferences unlockshredPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = unlockshredPreferences.edit();
        editor.putString("UNLOCKSTATUS", "0");
        editor.apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Life circle", "on Stop");

        SharedPreferences UnlockshredPreferences = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        String UnlockStatus = UnlockshredPreferences.getString("UNLOCKSTATUS", null);
        Log.e("UNLOCK VALUE", UnlockStatus);
        // The timer is started only when the stored value is "0"; any other value leaves it
        // stopped.
        if (UnlockStatus.equals("0")) {
            CountDown.startTimer(this);
        }

    }

}
