/*
 * Shows a client's transaction history and lets the user pick a date range to search it or to
 * request a statement PDF. onCreate reads the clientId extra, sets up the two date pickers and
 * loads the range from 01-JAN-2019 to today twice: through Volley in GetTransactionHistorique,
 * which only logs entries, and through Retrofit in GetTransaction, which fills the main list.
 * Choosing an end date enables the search and PDF buttons. searchData and generatePdf both turn
 * the d/M/yyyy field text into dd-MON-yyyy and swap the main list for the search list; reLoad
 * swaps it back. The list and mAdapter fields hold whatever the most recent Retrofit reply
 * supplied.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import caldania.com.apaymbusiness.Adapter.HistoriqueAdapter;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Data.ApiClient;
import caldania.com.apaymbusiness.Data.ICaldania;
import caldania.com.apaymbusiness.Model.TransactionActivityList;
import caldania.com.apaymbusiness.Model.TransactionActivityResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;

public class TransactionHistoryActivity extends AppCompatActivity {

    private static final String TAG = "";
    private TextView actionbar_Title;
    Toolbar toolbar;

    EditText dateDebut , dateFin;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    private LinearLayout materialProgressBar ,loadGone2 ,reLoad;
    private HistoriqueAdapter mAdapter;
    private List<TransactionActivityList> list ;
    /**
     * Parsed from the clientId extra; idC holds its decimal string, which is the only value handed
     * to PdfViewerActivity.
     */
    int clientID;
    RecyclerView recyclerView ,recyclerView_search ;
    private ICaldania iCaldania ;
    LinearLayout searchBtn;
    LinearLayout pdfBtn;
    /**
     * Query base for the Volley call; onCreate appends customerID, startDate and endDate as
     * key=value pairs joined by '&'.
     */
    public final String URL = "https://cards-api.example/service/api/rest/transactionLimite?";
    /**
     * Set once in onCreate as dd-MMM-yyyy with English month names and upper-cased at each use, so
     * a day 5 in March becomes "05-MAR-" plus the year.
     */
    String today ;
    Calendar myCalendar;
    /**
     * generatePdf appends idclient, startDate and endDate to this base, with both dates in
     * dd-MON-yyyy form.
     */
    private String pdfUrlbase = "https://statements.example/releve-bancaire.php?";
    String idC ;
    ImageView searchImage ,pdfImage;
    SwipeRefreshLayout pullToRefresh ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        // Must be a decimal integer string: Integer.parseInt below throws on null or non-numeric
        // text, and onCreate stops there.
        String clientId = getIntent().getStringExtra("clientId");

        toolbar = findViewById(R.id.toolbar);
        dateDebut = findViewById(R.id.dateDebut);
        dateFin = findViewById(R.id.dateFin);
        materialProgressBar = findViewById(R.id.loadGone);
        loadGone2 = findViewById(R.id.loadGone2);
        reLoad = findViewById(R.id.reLoad);
        pdfImage = findViewById(R.id.pdfImage);
        searchImage = findViewById(R.id.search);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        searchBtn = findViewById(R.id.validate);
        pdfBtn = findViewById(R.id.pdf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        // Both buttons start disabled; only the dateFin TextWatcher and the reLoad handler change
        // that state afterwards.
        searchBtn.setEnabled(false);
        pdfBtn.setEnabled(false);

        // The literal matches the pattern, but parse declares ParseException, so the start-date
        // listener is registered inside this try.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
        try {
            long minDate = simpleDateFormat.parse("01/01/2016").getTime();
            dateDebut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendar = Calendar.getInstance();


                    // Opening the start picker clears the end date, and through the TextWatcher
                    // this disables both buttons, so an end date chosen against an older start
                    // can't be submitted.
                    dateFin.setText("");

                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);

                    // This constructor takes year, month, day in that order; the selection
                    // actually shown comes from updateDate below, which sets today's date.
                    datePickerDialog = new DatePickerDialog(TransactionHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, hence +1, and nothing is
                            // zero-padded: day 7, month index 2 gives "7/3/" plus the year, the
                            // d/M/yyyy text that searchData and generatePdf split on '/'.
                            dateDebut.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        }
                    }, dayOfMonth, month, year);

                    Date currentDate = new Date();

                    Calendar c = Calendar.getInstance();

                    c.setTime(currentDate);
                    int iyear = c.get(Calendar.YEAR);
                    int imonth = c.get(Calendar.MONTH);
                    int iday = c.get(Calendar.DAY_OF_MONTH);

                    // Selectable start dates run from 01/01/2016 up to the current moment.
                    datePickerDialog.getDatePicker().setMinDate(minDate);
                    datePickerDialog.updateDate(iyear,imonth,iday);

                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();

                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }



        dateFin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty end text enables both actions and switches their icons to the red
                // variants; empty text, written by the start picker or by reLoad, reverts both.
                if (!s.toString().isEmpty()) {
                    searchBtn.setEnabled(true);
                    pdfBtn.setEnabled(true);
                    pdfImage.setImageResource(R.drawable.ic_picture_as_pdf_red);
                    searchImage.setImageResource(R.drawable.ic_search_red);
                }else {
                    searchBtn.setEnabled(false);
                    pdfBtn.setEnabled(false);
                    pdfImage.setImageResource(R.drawable.ic_picture_as_pdf);
                    searchImage.setImageResource(R.drawable.ic_search_b);
                }
            }
        });
        dateFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no start date is set, parsing the empty text throws ParseException, which the
                // catch below swallows, so the end picker simply doesn't open.
                String startText =  dateDebut.getText().toString().trim();
                Log.d(TAG, "onCreate: "+startText);
                calendar = Calendar.getInstance();

                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
                try {
                    // The end date cannot be earlier than the chosen start date
                    long minDate = simpleDateFormat.parse(startText).getTime();

                    datePickerDialog = new DatePickerDialog(TransactionHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            dateFin.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        }
                    }, dayOfMonth, month, year);
                    // Selectable end dates run from local midnight of the chosen start date to
                    // now.
                    datePickerDialog.getDatePicker().setMinDate(minDate);
                    datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    datePickerDialog.show();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });



            clientID = Integer.parseInt(clientId);
            idC = String.valueOf(clientID);

            // Two lists share the screen: recyclerView holds the default range and
            // recyclerView_search holds range-query results, and only one is visible at a time.
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_card);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView_search = (RecyclerView) findViewById(R.id.recyclerView_search);
            RecyclerView.LayoutManager mLayoutManager_search = new LinearLayoutManager(getApplicationContext());
            recyclerView_search.setLayoutManager(mLayoutManager_search);
            recyclerView_search.setItemAnimator(new DefaultItemAnimator());

            // Retrofit service used by GetTransaction and searchData for the same getHistorique
            // query.
            iCaldania = ApiClient.getClient().create(ICaldania.class);

        // Stays visible until GetTransaction's onResponse hides it.
        materialProgressBar.setVisibility(View.VISIBLE);


        Date c2 = Calendar.getInstance().getTime();
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        today = df2.format(c2);

        // With clientID 42 this yields URL + "customerID=42&startDate=01-JAN-2019&endDate=" +
        // today in upper case.
        String UrlTransaction = URL +"customerID"+"="+clientID+"&"+"startDate"+"="+"01-JAN-2019"+"&"+"endDate"+"="+today.toUpperCase();

        // Both requests are asynchronous and independent, so either may finish first.
        GetTransactionHistorique(UrlTransaction);
        GetTransaction();

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is dismissed at once rather than when the replies arrive,
                // and both calls reuse the end date fixed when onCreate ran.
                pullToRefresh.setRefreshing(false);
                GetTransactionHistorique(UrlTransaction);
                GetTransaction();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchData();

            }
        });
        pdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                generatePdf();

            }
        });
        // Returns to the default list without refetching, clears both dates and puts the buttons
        // back in their disabled look.
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recyclerView_search.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                reLoad.setVisibility(View.GONE);
                dateDebut.setText("");
                dateFin.setText("");
                searchBtn.setEnabled(false);
                pdfBtn.setEnabled(false);
                pdfImage.setImageResource(R.drawable.ic_picture_as_pdf);
                searchImage.setImageResource(R.drawable.ic_search_b);
            }
        });

    }

    /**
     * Fetches the default range and replaces the main list's adapter with a new one. Retrofit
     * delivers this callback on the main thread, so views are touched directly. On failure the
     * progress bar stays visible; an error status hides it and shows "Erreur".
     */
    private void GetTransaction() {

        iCaldania.getHistorique(clientID,"01-JAN-2019",today.toUpperCase()).enqueue(new Callback<TransactionActivityResponse>() {
            @Override
            public void onResponse(Call<TransactionActivityResponse> call, Response<TransactionActivityResponse> response) {
                materialProgressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    CustomToast.ToastError(TransactionHistoryActivity.this, "Erreur");
                    return;
                }
                // The list is taken from TransactionActivities.TransactionActivityList in the
                // body, and a new adapter is built on every reply instead of updating the existing
                // one.
                list = new ArrayList<>();
                list = response.body().getTransactionActivities().getTransactionActivityList();
                mAdapter = new HistoriqueAdapter(list);

                recyclerView.setAdapter(mAdapter);

            }

            @Override
            public void onFailure(Call<TransactionActivityResponse> call, Throwable t) {
                Log.e("onFailure CardFrg", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sends the chosen range to the statement URL with OkHttp, and on a successful reply opens
     * PdfViewerActivity with only the client id. The date fields must hold d/M/yyyy text; other
     * text can throw ArrayIndexOutOfBoundsException at the split. The list swap and loadGone2
     * mirror searchData.
     */
    public void generatePdf(){

        recyclerView.setVisibility(View.GONE);
        recyclerView_search.setVisibility(View.VISIBLE);
        loadGone2.setVisibility(View.VISIBLE);

        String dateDeb = dateDebut.getText().toString().trim();
        String dateEnd = dateFin.getText().toString().trim();

        // Convert d/M/yyyy into dd-MON-yyyy
        String datedeblist [] = dateDeb.split("/");

        String day = datedeblist[0];
        String month = datedeblist[1];

        String year = datedeblist[2];
        // The picker writes months 1 to 12 unpadded, so each one it produces matches a branch and
        // becomes an English three-letter abbreviation.
        if (month.equals("1")){
            month = "JAN";
        }else if(month.equals("2")){
            month = "FEB";
        }else if(month.equals("3")){
            month = "MAR";
        }else if(month.equals("4")){
            month = "APR";
        } else if(month.equals("5")){
            month = "MAY";
        } else if(month.equals("6")){
            month = "JUN";
        }else if(month.equals("7")){
            month = "JUL";
        }else if(month.equals("8")){
            month = "AUG";
        }else if(month.equals("9")){
            month = "SEP";
        }else if(month.equals("10")){
            month = "OCT";
        }else if(month.equals("11")){
            month = "NOV";
        }else if(month.equals("12")){
            month = "DEC";
        }
        // Days 1 to 9 get a leading zero and two-digit days pass through unchanged, so "7/3/yyyy"
        // becomes "07-MAR-yyyy".
        if (day.equals("1")){
            day = "01";
        }else if(day.equals("2")){
            day = "02";
        }else if(day.equals("3")){
            day = "03";
        }else if(day.equals("4")){
            day = "04";
        } else if(day.equals("5")){
            day = "05";
        } else if(day.equals("6")){
            day = "06";
        }else if(day.equals("7")){
            day = "07";
        }else if(day.equals("8")){
            day = "08";
        }else if(day.equals("9")){
            day = "09";
        }
        String date1 =day+"-"+month+"-"+year;


        // Same conversion for the end date.
        String enddateDeblist [] = dateEnd.split("/");

        String endDay = enddateDeblist[0];
        String endMonth = enddateDeblist[1];
        String endYear = enddateDeblist[2];
        if (endMonth.equals("1")){
            endMonth = "JAN";
        }else if(endMonth.equals("2")){
            endMonth = "FEB";
        }else if(endMonth.equals("3")){
            endMonth = "MAR";
        }else if(endMonth.equals("4")){
            endMonth = "APR";
        } else if(endMonth.equals("5")){
            endMonth = "MAY";
        } else if(endMonth.equals("6")){
            endMonth = "JUN";
        }else if(endMonth.equals("7")){
            endMonth = "JUL";
        }else if(endMonth.equals("8")){
            endMonth = "AUG";
        }else if(endMonth.equals("9")){
            endMonth = "SEP";
        }else if(endMonth.equals("10")){
            endMonth = "OCT";
        }else if(endMonth.equals("11")){
            endMonth = "NOV";
        }else if(endMonth.equals("12")){
            endMonth = "DEC";
        }
        if (endDay.equals("1")){
            endDay = "01";
        }else if(endDay.equals("2")){
            endDay = "02";
        }else if(endDay.equals("3")){
            endDay = "03";
        }else if(endDay.equals("4")){
            endDay = "04";
        } else if(endDay.equals("5")){
            endDay = "05";
        } else if(endDay.equals("6")){
            endDay = "06";
        }else if(endDay.equals("7")){
            endDay = "07";
        }else if(endDay.equals("8")){
            endDay = "08";
        }else if(endDay.equals("9")){
            endDay = "09";
        }
        String date2 = endDay+"-"+endMonth+"-"+endYear;

        // With clientID 42: pdfUrlbase + "idclient=42&startDate=07-MAR-yyyy&endDate=" + date2.
        String baseUrl =  pdfUrlbase+"idclient"+"="+clientID+"&"+"startDate"+"="+date1+"&"+"endDate"+"="+date2;

        OkHttpClient httpClient = new OkHttpClient();
        // The built URL goes through AppController.serverUrl before the request is made.
        Request request = new Request.Builder().url(AppController.serverUrl(baseUrl)).build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                // An unsuccessful HTTP status leaves the screen as it is, and a network failure is
                // only printed by onFailure above.
                if (!response.isSuccessful()) {

                } else {
                    // The body is read in full and not kept; string() also closes it.
                    response.body().string();

                    // Only the client id travels in the Intent; the chosen dates aren't passed on.
                    Intent intent = new Intent(getApplicationContext(), PdfViewerActivity.class);
                    intent.putExtra("clientId",idC);
                    startActivity(intent);

                }
            }

        });

    }

    /**
     * Runs the range query and shows the result in the search list; reLoad appears once the reply
     * or the failure arrives so the user can return to the default list.
     */
    public void searchData(){

        // The search list replaces the main list, and loadGone2 shows progress until the Retrofit
        // callback hides it.
        recyclerView.setVisibility(View.GONE);
        recyclerView_search.setVisibility(View.VISIBLE);
        loadGone2.setVisibility(View.VISIBLE);

        String dateDeb = dateDebut.getText().toString().trim();
        String dateEnd = dateFin.getText().toString().trim();

        // Convert d/M/yyyy into dd-MON-yyyy
        String datedeblist [] = dateDeb.split("/");

        String day = datedeblist[0];
        String month = datedeblist[1];

        String year = datedeblist[2];
        if (month.equals("1")){
            month = "JAN";
        }else if(month.equals("2")){
            month = "FEB";
        }else if(month.equals("3")){
            month = "MAR";
        }else if(month.equals("4")){
            month = "APR";
        } else if(month.equals("5")){
            month = "MAY";
        } else if(month.equals("6")){
            month = "JUN";
        }else if(month.equals("7")){
            month = "JUL";
        }else if(month.equals("8")){
            month = "AUG";
        }else if(month.equals("9")){
            month = "SEP";
        }else if(month.equals("10")){
            month = "OCT";
        }else if(month.equals("11")){
            month = "NOV";
        }else if(month.equals("12")){
            month = "DEC";
        }
        if (day.equals("1")){
            day = "01";
        }else if(day.equals("2")){
            day = "02";
        }else if(day.equals("3")){
            day = "03";
        }else if(day.equals("4")){
            day = "04";
        } else if(day.equals("5")){
            day = "05";
        } else if(day.equals("6")){
            day = "06";
        }else if(day.equals("7")){
            day = "07";
        }else if(day.equals("8")){
            day = "08";
        }else if(day.equals("9")){
            day = "09";
        }
        String date1 =day+"-"+month+"-"+year;


        String enddateDeblist [] = dateEnd.split("/");

        String endDay = enddateDeblist[0];
        String endMonth = enddateDeblist[1];
        String endYear = enddateDeblist[2];
        if (endMonth.equals("1")){
            endMonth = "JAN";
        }else if(endMonth.equals("2")){
            endMonth = "FEB";
        }else if(endMonth.equals("3")){
            endMonth = "MAR";
        }else if(endMonth.equals("4")){
            endMonth = "APR";
        } else if(endMonth.equals("5")){
            endMonth = "MAY";
        } else if(endMonth.equals("6")){
            endMonth = "JUN";
        }else if(endMonth.equals("7")){
            endMonth = "JUL";
        }else if(endMonth.equals("8")){
            endMonth = "AUG";
        }else if(endMonth.equals("9")){
            endMonth = "SEP";
        }else if(endMonth.equals("10")){
            endMonth = "OCT";
        }else if(endMonth.equals("11")){
            endMonth = "NOV";
        }else if(endMonth.equals("12")){
            endMonth = "DEC";
        }
        if (endDay.equals("1")){
            endDay = "01";
        }else if(endDay.equals("2")){
            endDay = "02";
        }else if(endDay.equals("3")){
            endDay = "03";
        }else if(endDay.equals("4")){
            endDay = "04";
        } else if(endDay.equals("5")){
            endDay = "05";
        } else if(endDay.equals("6")){
            endDay = "06";
        }else if(endDay.equals("7")){
            endDay = "07";
        }else if(endDay.equals("8")){
            endDay = "08";
        }else if(endDay.equals("9")){
            endDay = "09";
        }
        String date2 = endDay+"-"+endMonth+"-"+endYear;

        Log.d(TAG, "onClick: "+date1);
        Log.d(TAG, "onClick: "+date2);

        // Enqueued asynchronously, so this method returns before the reply; the callback runs
        // later on the main thread.
        iCaldania.getHistorique(clientID,date1,date2).enqueue(new Callback<TransactionActivityResponse>() {
            @Override
            public void onResponse(Call<TransactionActivityResponse> call, Response<TransactionActivityResponse> response) {

                loadGone2.setVisibility(View.GONE);
                // reLoad appears on both success and failure, so the user can always get back to
                // the default list.
                reLoad.setVisibility(View.VISIBLE);
                if (response.body() == null) {
                    CustomToast.ToastError(TransactionHistoryActivity.this, "Erreur");
                    return;
                }

                list = new ArrayList<>();
                list = response.body().getTransactionActivities().getTransactionActivityList();
                mAdapter = new HistoriqueAdapter(list);

                // Only the search list gets the new adapter; recyclerView keeps its own, which is
                // why reLoad can show it again without a new request.
                recyclerView_search.setAdapter(mAdapter);

            }

            @Override
            public void onFailure(Call<TransactionActivityResponse> call, Throwable t) {
                loadGone2.setVisibility(View.GONE);
                reLoad.setVisibility(View.VISIBLE);
                CustomToast.ToastError(TransactionHistoryActivity.this, "Erreur d'execution");
                Log.e("onFailure CardFrg", String.valueOf(t.getMessage()));
            }
        });
        // This runs right after enqueue, before the reply, so it logs the item count of the
        // previously assigned adapter.
        if (mAdapter != null) {
            Log.d(TAG, "onClick: "+mAdapter.getItemCount());
        }

    }


    /**
     * Fetches the given URL with a Volley GET and logs each entry's date, time and running
     * balance; nothing from it reaches the screen. JSON errors are printed and Volley errors are
     * ignored.
     */
    public void GetTransactionHistorique (String url){


        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns the nested object's JSON text, which is parsed
                            // again; a missing key throws JSONException and skips the loop.
                            JSONObject object = new JSONObject(jsonObject.getString("TransactionActivities"));


                            JSONArray TransactionActivityList = new JSONArray(object.getString("TransactionActivityList"));

                            for (int i = 0; i < TransactionActivityList.length(); i++) {

                                JSONObject explrObject = TransactionActivityList.getJSONObject(i);

                                // Each entry must carry TransactionDate, TransactionTime and
                                // RunningBalance; a missing field throws and the remaining entries
                                // are not logged.
                                Log.e("Transaction details",explrObject.getString("TransactionDate")+" á "+explrObject.getString("TransactionTime")+" Reste "+explrObject.getString("RunningBalance"));


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
        };

// add it to the RequestQueue

        AppController.getInstance().addToRequestQueue(postRequest);


    }
}
