/*
 * Converts JSON arrays from the server into lists of Agence, Categorie and Partenaire model
 * objects. Each parser reads a fixed set of keys from every element and passes them by position to
 * the model's constructor. An element that is missing a key or holds a value of the wrong type is
 * logged and skipped, so the result can be shorter than the input. Each parser also stores its new
 * list in a static field of the class before returning that same list.
 */
package caldania.com.apaymbusiness.Parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Model.Agence;
import caldania.com.apaymbusiness.Model.Categorie;
import caldania.com.apaymbusiness.Model.Partenaire;

public class JsonParser {


    /**
     * Each field holds only the list built by the latest call of its parser. A new call assigns a
     * fresh ArrayList, so a list returned earlier is not changed by it.
     */
    private static List<Agence> itemUserAgences_list;
    private static List<Categorie> itemUserCategories_list;

    private static List<Partenaire> itemUserPartenaires_list;


    public static  List<Agence> parserAgence(JSONArray jsonArray) {

        itemUserAgences_list = new ArrayList<>();

        // An empty array gives an empty list, and a null array throws NullPointerException before
        // the loop runs.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // The cast throws ClassCastException if an element is not an object, and the
                // JSONException catch below does not handle it.
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);

                // getString throws JSONException for a missing key and turns a number into its
                // text, while getInt accepts a number or a numeric string. The order of these keys
                // must match the parameter order of the Agence constructor.
                Agence agence = new Agence(
                        jsonObjectItem.getInt("AgencyID"),
                        jsonObjectItem.getString("AgencyName"),
                        jsonObjectItem.getString("AgencyType"),
                        jsonObjectItem.getString("AgencyTel"),
                        jsonObjectItem.getString("AgencyFax"),
                        jsonObjectItem.getString("AgencyAddress"),
                        jsonObjectItem.getString("AgencyBp"),
                        jsonObjectItem.getString("AgencyMail"),
                        jsonObjectItem.getString("AgencySchedule1"),
                        jsonObjectItem.getString("AgencySchedule2"),
                        jsonObjectItem.getString("AgencySchedule3"),
                        jsonObjectItem.getString("AgencySchedule4"),
                        jsonObjectItem.getString("AgencySchedule5"),
                        jsonObjectItem.getString("AgencyArea"),
                        jsonObjectItem.getString("AgencyPho"),
                        jsonObjectItem.getString("AgencyOtherpro"),
                        jsonObjectItem.getString("AgencyLon"),
                        jsonObjectItem.getString("AgencyLat"),
                        jsonObjectItem.getString("AgencyAff"),
                        jsonObjectItem.getString("AgencyAreaName")
                );
                itemUserAgences_list.add(agence);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }

        }

        return itemUserAgences_list;


    }

    public static List<Categorie> parserCategorie(JSONArray jsonArray) {

        itemUserCategories_list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {


            try {
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);

                // Follows the same per-element rules as parserAgence, reading CategoryID as an int
                // and the three other keys as strings.
                Categorie categorie = new Categorie(
                        jsonObjectItem.getInt("CategoryID"),
                        jsonObjectItem.getString("CategoryName"),
                        jsonObjectItem.getString("CategoryDt"),
                        jsonObjectItem.getString("CategoryAff")
                );
                itemUserCategories_list.add(categorie);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }

        }
        return itemUserCategories_list;

    }


    public static List<Partenaire> parserPartenaire(JSONArray jsonArray) {

        itemUserPartenaires_list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {


            try {
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);

                // The first argument is the literal 1 for every element, and no id key is read.
                // Key spelling must match the reply exactly, including Partnertwitter with a
                // lower-case t. The coordinate keys also switch order after the first pair:
                // PartnerLon comes before PartnerLat, but from PartnerLat1 and PartnerLon1 through
                // index 4, Lat comes first.
                Partenaire partenaire = new Partenaire(
                         1,
                         jsonObjectItem.getString("PartnerName"),
                        jsonObjectItem.getString("PartnerCategory"),
                        jsonObjectItem.getString("PartnerService"),
                        jsonObjectItem.getString("PartnerDescription"),
                        jsonObjectItem.getString("PartnerLocation"),
                        jsonObjectItem.getString("PartnerBp"),
                        jsonObjectItem.getString("PartnerContact"),
                        jsonObjectItem.getString("PartnerMail"),
                        jsonObjectItem.getString("PartnerWebsite"),
                        jsonObjectItem.getString("PartnerFacebook"),
                        jsonObjectItem.getString("Partnertwitter"),
                        jsonObjectItem.getString("PartnerGoogle"),
                        jsonObjectItem.getString("PartnerLinkedin"),
                        jsonObjectItem.getString("PartnerPinterest"),
                        jsonObjectItem.getString("PartnerDt"),
                        jsonObjectItem.getString("PartnerLon"),
                        jsonObjectItem.getString("PartnerLat"),
                        jsonObjectItem.getString("PartnerLat1"),
                        jsonObjectItem.getString("PartnerLon1"),
                        jsonObjectItem.getString("PartnerLat2"),
                        jsonObjectItem.getString("PartnerLon2"),
                        jsonObjectItem.getString("PartnerLat3"),
                        jsonObjectItem.getString("PartnerLon3"),
                        jsonObjectItem.getString("PartnerLat4"),
                        jsonObjectItem.getString("PartnerLon4"),
                        jsonObjectItem.getString("PartnerImg1"),
                        jsonObjectItem.getString("PartnerImg2"),
                        jsonObjectItem.getString("PartnerImg3"),
                        jsonObjectItem.getString("PartnerImg4"),
                        jsonObjectItem.getString("PartnerImg5"),
                        jsonObjectItem.getString("OffreRemise"),
                        jsonObjectItem.getString("OffreDesignation")
                );
                itemUserPartenaires_list.add(partenaire);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }

        }

        return itemUserPartenaires_list;

    }



}
