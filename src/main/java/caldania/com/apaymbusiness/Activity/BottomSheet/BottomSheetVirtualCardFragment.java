/*
 * Shows one virtual card in a bottom sheet, styling its face by a type code and filling in the
 * card number and a secondary value. All inputs come from the fragment arguments. The number and
 * cvv are read from a local VirtualCardDB row for the profile and client when one exists;
 * otherwise displayPan fetches them and saves that row. Later opens and the copy button then read
 * the saved row. Separately, decryptData sends expire and token to the API and shows the returned
 * value in tvId.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import caldania.com.apaymbusiness.Data.VirtualCardDB;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.PanInfoResponse;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;

public class BottomSheetVirtualCardFragment extends BottomSheetDialogFragment {

    private Cursor cursor;
    private TextView tvValidity, tvId, tv_card_number, expiretxt, cvvtxt;

    private ImageView imgabj, imgcss, ivType;
    private TextView panone, pantwo, panfour;
    private CardView myCard;
    private VirtualCardDB VCdb;
    int panvisibility = 0;
    protected LinearLayout btncopypan;
    protected TickerView ticketview;
    protected Typeface typeface;
    protected LinearLayout panplatinium;
    /**
     * Filled in onCreateView, either from the arguments or, for pan and cvv, from the local row or
     * the network response.
     */
    protected String Idprofil,Idclient,Fourdigit,token,pan,expire,cvv,type;

   public static BottomSheetVirtualCardFragment newInstance() {
        return new BottomSheetVirtualCardFragment();
    }
public BottomSheetVirtualCardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_virtual_card, container, false);
        VCdb = new VirtualCardDB(getActivity());
        tvValidity = v.findViewById(R.id.tv_validity);
        tvId = v.findViewById(R.id.tv_cvv);
        tv_card_number = v.findViewById(R.id.tv_card_number);
        expiretxt = v.findViewById(R.id.expiretxt);
        cvvtxt = v.findViewById(R.id.cvvtxt);
        imgabj = v.findViewById(R.id.imgAbj);
        ivType = v.findViewById(R.id.ivType);
        imgcss = v.findViewById(R.id.imgCCS);
        btncopypan = v.findViewById(R.id.btnCopiePan);
        myCard = v.findViewById(R.id.cardweblogy);

        // Default face; the type switch below may replace it, and a type matching no case keeps
        // it.
        myCard.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_carte_virtuelle_uba));
        //platinium card

        panplatinium = v.findViewById(R.id.panPlatinum);
        typeface = ResourcesCompat.getFont(getActivity(), R.font.credit);
        panone = v.findViewById(R.id.panOne);
        pantwo = v.findViewById(R.id.panTwo);
        ticketview = (TickerView) v.findViewById(R.id.tickerView);
        panfour = v.findViewById(R.id.panFour);
        // Arguments must be set before the view is created, and type must be non-null, because a
        // switch on a null String throws NullPointerException.
        Bundle bundle = this.getArguments();
        Idprofil = bundle.getString("profilId");
        Idclient = bundle.getString("clientId");
        Fourdigit = bundle.getString("last4digit");
        expire= bundle.getString("expire");
        token= bundle.getString("token");
        type= bundle.getString("type");

        switch (type) {
            // Light face: logos and all text go black, and the single-line number is swapped for
            // the four-group layout.
            case "UBACIVISAPPB": {
                myCard.setBackgroundResource(R.drawable.ic_bg_uba_cp_blanc);

                imgabj.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.logo_abidjan_net_white));
                imgabj.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorBlack));

                tvId.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                tvValidity.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                expiretxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                cvvtxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));

                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_logo_visa_platinum));
                ivType.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorBlack));

                tv_card_number.setVisibility(View.GONE);
                panplatinium.setVisibility(View.VISIBLE);
                panone.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                pantwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                panfour.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            }
            break;
            // Dark face: the default text colours stay, the type logo is tinted white, and the
            // four-group layout is used.
            case "UBACIVISAPPN": {
                myCard.setBackgroundResource(R.drawable.ic_bg_uba_cp);
                imgabj.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.logo_abidjan_net_white));
                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_logo_visa_platinum));
                ivType.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                tv_card_number.setVisibility(View.GONE);
                panplatinium.setVisibility(View.VISIBLE);
            }
            break;
            // Keeps the default face and the single-line number view, and only hides imgcss.
            case "UBACIVISAVCN": {
                myCard = v.findViewById(R.id.cardweblogy);
                myCard.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_carte_virtuelle_uba));
                imgcss.setVisibility(View.INVISIBLE);
            }
            break;
        }

        // Runs asynchronously, so its value can arrive before or after the card number below.
        decryptData(expire,token);

        // A count above zero means a cached row exists; columns 2 and 3 of its first row are read
        // as number and cvv.
        if(VCdb.getVirtualcardCount(Idprofil,Idclient)>0){
            cursor=VCdb.fetchVirtualcard(Idprofil,Idclient);

            cursor.moveToFirst();
                        pan=cursor.getString(2);
                        cvv=cursor.getString(3);
                        cursor.close();

                        // The number is cut into four groups of four, so it must hold at least 16
                        // characters or substring throws. For example, 4111222233334444 gives
                        // 4111, 2222, 3333 and 4444, and the third group goes to the ticker, which
                        // animates its digits.
                        panone.setText(pan.substring(0, 4));
                        pantwo.setText(pan.substring(4, 8));
                        ticketview.setTypeface(typeface);
                        ticketview.setCharacterLists(TickerUtils.provideNumberList());
                        ticketview.setAnimationInterpolator(new OvershootInterpolator());
                        ticketview.setText(pan.substring(8, 12));
                        panfour.setText(pan.substring(12, 16));

                        tv_card_number.setText(pan);
                        tvValidity.setText(cvv);

                // Adds spaces to the single-line copy, which is the one shown for types that don't
                // switch to the group layout.
                creditCardFormat(tv_card_number);

        }
        else{
            // No cached row, so the views stay empty until the network reply arrives.
            displayPan(Idclient,Fourdigit);
        }

        // Re-reads the row on each click, so the number copied matches what was saved; with no row
        // yet the click does nothing.
        btncopypan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(VCdb.getVirtualcardCount(Idprofil,Idclient)>0){

                    cursor=VCdb.fetchVirtualcard(Idprofil,Idclient);
                    cursor.moveToFirst();
                    pan=cursor.getString(2);
                    cursor.close();
                    copyToClipBoard(pan);

                }

            }
        });


        return v;
    }


    /**
     * Asks the API for number and cvv by client id and last four digits. Only a 200 reply whose
     * card status is AC or PA is used. Any other status shows an inactive-card notice, a non-200
     * code shows an error toast, and a transport failure shows a different error toast.
     */
    public void displayPan(String clnt,String dgt) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PanInfoResponse> panRequestResponse = apiService.displayPanCVInfo(clnt,dgt);
        panRequestResponse.enqueue(new Callback<PanInfoResponse>() {
            @Override
            public void onResponse(Call<PanInfoResponse> call, Response<PanInfoResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {

                    if (!response.body().getCardStatus().equals("AC") && !response.body().getCardStatus().equals("PA")) {

                        CustomToast.ToastInfo(getActivity(), "cette carte n'est pas active");
                    } else {

                        // Saved before the views are filled, so the cached path in onCreateView
                        // and the copy button find the row later; String.valueOf stores the cvv as
                        // text whatever type getCvv returns.
                        VCdb.createVirtualCard(Idprofil, response.body().getPan(), String.valueOf(response.body().getCvv()),Idclient,1);

                        tv_card_number.setText(response.body().getPan());
                        tvValidity.setText(response.body().getCvv());


                        creditCardFormat(tv_card_number);


                        // Same 16-character split as the cached path, taken from the response
                        // number.
                        panone.setText(response.body().getPan().substring(0, 4));
                        pantwo.setText(response.body().getPan().substring(4, 8));
                        ticketview.setTypeface(typeface);
                        ticketview.setCharacterLists(TickerUtils.provideNumberList());
                        ticketview.setAnimationInterpolator(new OvershootInterpolator());
                        ticketview.setText(response.body().getPan().substring(8, 12));
                        panfour.setText(response.body().getPan().substring(12, 16));

                    }
                } else {


                    CustomToast.ToastError(getActivity(), "Erreur");
                }
            }

            @Override
            public void onFailure(Call<PanInfoResponse> call, Throwable t) {

                CustomToast.ToastError(getActivity(), "Erreur d'execution");
            }
        });
    }
    /**
     * Puts the text on the system clipboard as plain text labelled pan, then confirms with a
     * toast.
     */
    private void copyToClipBoard(String text){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("pan", text);
        clipboard.setPrimaryClip(clip);
        CustomToast.ToastSuccess(getActivity(),"copié!");
    }
    /**
     * Inserts a space after every four characters, stepping by five because each insert lengthens
     * the text. For 4111222233334444, inserts at 4, 9 and 14 give 4111 2222 3333 4444, and the
     * loop stops at 19, so there is no trailing space. Text of four characters or fewer is
     * unchanged, and text that already holds spaces gets more.
     */
    public void creditCardFormat(TextView tvcardNumberformat) {

                StringBuilder stringBuilder = new StringBuilder(tvcardNumberformat.getText().toString());

                for (int i = 4; i < stringBuilder.length(); i += 5) {
                    stringBuilder.insert(i, " ");
                }
                tvcardNumberformat.setText(stringBuilder.toString());
    }
    /**
     * Sends expire and token to the API; on 200 it puts getValue0 from the reply into tvId. Any
     * other code shows a toast, while a transport failure is only logged.
     */
    public void decryptData(String expire,String token){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> pinRequestResponse = apiService.decryptWithAWS(expire, token);
        pinRequestResponse.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, Response<QueryResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    tvId.setText(response.body().getValue0());

                } else {
                    CustomToast.ToastError(getActivity(), "Echec d'envoi");
                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {

                Log.e("Failed Request Result",t.toString());
            }
        });
    }

}
