/*
 * Shows a screen of shortcut tiles that open card-registration activities, and holds a SOAP
 * registration request that can be posted and its reply logged. onCreateView wires three of the
 * five tiles to activities, creates the HTTP client and media type, and builds the XML envelope
 * from fixed field values. sendXMLRegister reads that client, media type and envelope, so it can
 * run only after onCreateView. It posts asynchronously and hands the reply text to getResponse,
 * which parses it and logs four values picked by position.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.BottomFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import caldania.com.apaymbusiness.Activity.Register.RegisterNewCardChoiceActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.MultiCarteActivity;
import caldania.com.apaymbusiness.R;

public class FirstFragment extends Fragment {
    /**
     * Set in onCreate from the "val" argument, or to 1 when the fragment has no arguments.
     */
    int fragVal;
    String nom,prenom,adresse,ville,pays,codepostal,datenaissance,numero,mail,dateexpiration;
    protected OkHttpClient client;
    public MediaType SOAP_MEDIA_TYPE;
    LinearLayout commander, lierCard,addMomo;
    protected LinearLayout addCard,addVcard;
    /**
     * The full SOAP envelope, built in onCreateView and posted unchanged by sendXMLRegister; it
     * stays null until onCreateView runs.
     */
    String my_soap_string;
    /**
     * Creates the fragment without an arguments bundle, so onCreate falls back to fragVal = 1.
     */
    static FirstFragment init() {
        FirstFragment truitonList = new FirstFragment();
        return truitonList;
    }

//For passing values
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built by init have no arguments, hence the null check; getInt returns 0 when a
        // bundle exists but lacks "val".
        if (getArguments() != null) {
            fragVal = getArguments().getInt("val");
        } else {
            fragVal = 1;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_first, container, false);
        addCard = (LinearLayout) rootView.findViewById(R.id.addCard);
        addVcard = (LinearLayout) rootView.findViewById(R.id.addVCard);
        commander = (LinearLayout) rootView.findViewById(R.id.commander);
        addMomo = (LinearLayout) rootView.findViewById(R.id.addMomo);
        lierCard = (LinearLayout) rootView.findViewById(R.id.lierCard);
        commander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterNewCardChoiceActivity.class);
                startActivity(intent);
            }
        });
        lierCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MultiCarteActivity.class);
                startActivity(intent);
                // Called right after startActivity so the fade animations apply to that
                // transition.
                getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        // The client and media type are created here rather than in a constructor, so
        // sendXMLRegister depends on onCreateView having run first.
        SOAP_MEDIA_TYPE = MediaType.parse ("application/xml");
        client = new OkHttpClient();
        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCardVisaActivity.class);
                // The flag is passed as the string "1", not an int, so reading it takes
                // getStringExtra rather than getIntExtra.
                intent.putExtra("isParent", "1");
                startActivity(intent);
            }
        });

        // These values are fixed here and spliced into the envelope below; changing a field after
        // this point has no effect on my_soap_string.
        nom = "MARTIN";
        prenom = "Paul Andre";
        adresse = "Cocody";
        ville = "Abidjan";
        pays = "CIV";
        codepostal = "";
        datenaissance = "01-JAN-1985";
        numero = "0022500000000";
        mail = "";
        dateexpiration = "JAN-2021";
         // Empty fields such as codepostal and mail produce empty elements like
         // <PostalCode></PostalCode> rather than omitted ones.
         my_soap_string = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://gtplimited.com/\" xmlns:gtp=\"http://gtplimited.com/\">\n" +
                "<soapenv:Header>\n" +
                "<ser:RequestHeader>\n" +
                "<ser:SecurityToken>YOUR_SECURITY_TOKEN</ser:SecurityToken>\n" +
                "<ser:RequestID>202</ser:RequestID>\n" +
                "</ser:RequestHeader>\n" +
                "</soapenv:Header>\n" +
                "<soapenv:Body xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n" +
                "<gtp:BaseRequest>\n" +
                "<ser:RequestData xsi:type=\"VirtualRegistrationRequest\" xmlns=\"http://gtplimited.com/\">\n" +
                "<FirstName>"+prenom+"</FirstName>\n" +
                "<LastName>"+nom+"</LastName>\n" +
                "<Address1>"+adresse+"</Address1>\n" +
                "<City>"+ville+"</City>\n" +
                "<Country>"+pays+"</Country>\n" +
                "<PostalCode>"+codepostal+"</PostalCode>\n" +
                "<StateRegion>OK</StateRegion>\n" +
                "<BirthDate>"+datenaissance+"</BirthDate>\n" +
                "<IDType>2</IDType>\n" +
                "<IDValue>00000000000</IDValue>\n" +
                "<MobilePhoneNumber>"+numero+"</MobilePhoneNumber>\n" +
                "<CustomerSource>OTHER</CustomerSource>\n" +
                "<SubCompany>31732</SubCompany>\n" +
                "<EmailAddress>"+mail+"</EmailAddress>\n" +
                "<ReferredBy>31732</ReferredBy>\n" +
                "<ExpirationDate>"+dateexpiration+"</ExpirationDate>\n" +
                "<NotificationMethod>SMS</NotificationMethod>\n" +
                "</ser:RequestData>\n" +
                "</gtp:BaseRequest>\n" +
                "</soapenv:Body>\n" +
                "</soapenv:Envelope>";
return rootView;

    }
    public  void sendXMLRegister(){
        RequestBody body;
        // The body carries the envelope string built in onCreateView, typed as application/xml.
        body = RequestBody.create(SOAP_MEDIA_TYPE, my_soap_string);

        // Content-Type is also set as an explicit header alongside the body's media type.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://gtplimited.com")
                .post(body)
                .addHeader("Content-Type", "application/xml")
                .addHeader("cache-control", "no-cache")
                .build();

        // enqueue returns at once, and the callbacks run later on an OkHttp worker thread rather
        // than the main thread, so getResponse must not touch views.
        client.newCall (request).enqueue (new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; getMessage can be null, which String.valueOf
                // turns into "null".
                Log.w("failure Response", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A response body can be read only once; string() consumes and closes it before
                // the text is passed on.
                String mMessage = response.body().string();
                 getResponse(mMessage,response);
            }
        });
    }

    /**
     * The response object is passed along, but only the already-read text mMessage is parsed.
     */
    public void getResponse(String mMessage,okhttp3.Response res){
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not expand entities coming from the server response
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The string is converted with the platform default charset before parsing, and a
            // reply that is not XML raises SAXException, which is only printed.
            Document doc = dBuilder.parse(new ByteArrayInputStream(mMessage.getBytes()));
            // Logs the third and fourth ResponseHeader elements and the first two ResponseData
            // elements in document order; any that are missing appear as empty strings.
            Log.e("REGISTRATION VCARD ",textAt(doc,"ResponseHeader",2)+" : "+textAt(doc,"ResponseHeader",3) +" -> "+textAt(doc,"ResponseData",0) +" : "+textAt(doc,"ResponseData",1));

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the element at index among all elements named tag anywhere in the document and returns
     * its text, including nested text. For example, index 2 with only two matches makes item
     * return null, so the result is "".
     */
    private static String textAt(Document doc, String tag, int index) {
        Node node = doc.getElementsByTagName(tag).item(index);
        return node != null ? node.getTextContent() : "";
    }
}
