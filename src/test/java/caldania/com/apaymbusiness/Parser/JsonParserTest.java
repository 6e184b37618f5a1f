/*
 * Checks how JsonParser turns arrays of agency, category and partner objects into models. Each
 * array comes from rows, so an assertion such as getemail() returning "AgencyMail" shows which key
 * feeds that getter. A size of 1 shows the second object, holding only its id, is not returned.
 */
package caldania.com.apaymbusiness.Parser;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import caldania.com.apaymbusiness.Model.Agence;
import caldania.com.apaymbusiness.Model.Categorie;
import caldania.com.apaymbusiness.Model.Partenaire;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /** One object whose every key holds its own name, the id key a number; then one lacking keys. */
    private static JSONArray rows(String id, String... keys) throws Exception {
        // The id is the string "7", which the agency reader returns as the int 7.
        JSONObject o = new JSONObject().put(id, "7");
        for (String k : keys) o.put(k, k);
        // This second object has only its id key; each size assertion of 1 below expects it to be
        // left out.
        return new JSONArray().put(o).put(new JSONObject().put(id, "8"));
    }

    @Test
    public void readsAgenciesCategoriesAndPartners() throws Exception {
        List<Agence> agences = JsonParser.parserAgence(rows("AgencyID", "AgencyName", "AgencyType", "AgencyTel", "AgencyFax",
                "AgencyAddress", "AgencyBp", "AgencyMail", "AgencySchedule1", "AgencySchedule2", "AgencySchedule3",
                "AgencySchedule4", "AgencySchedule5", "AgencyArea", "AgencyPho", "AgencyOtherpro", "AgencyLon", "AgencyLat",
                "AgencyAff", "AgencyAreaName"));
        assertEquals(1, agences.size());
        assertEquals(7, agences.get(0).getid());
        assertEquals("AgencyMail", agences.get(0).getemail());
        assertEquals("AgencyLat", agences.get(0).getlat());
        // getregionLibelle takes AgencyAreaName, not AgencyArea, and getlat takes AgencyLat.
        assertEquals("AgencyAreaName", agences.get(0).getregionLibelle());

        List<Categorie> categories = JsonParser.parserCategorie(rows("CategoryID", "CategoryName", "CategoryDt", "CategoryAff"));
        assertEquals(1, categories.size());
        assertEquals("CategoryName", categories.get(0).getnom());
        assertEquals("CategoryAff", categories.get(0).getaff());

        List<Partenaire> partners = JsonParser.parserPartenaire(rows("PartnerID", "PartnerName", "PartnerCategory",
                "PartnerService", "PartnerDescription", "PartnerLocation", "PartnerBp", "PartnerContact", "PartnerMail",
                "PartnerWebsite", "PartnerFacebook", "Partnertwitter", "PartnerGoogle", "PartnerLinkedin", "PartnerPinterest",
                "PartnerDt", "PartnerLon", "PartnerLat", "PartnerLat1", "PartnerLon1", "PartnerLat2", "PartnerLon2",
                "PartnerLat3", "PartnerLon3", "PartnerLat4", "PartnerLon4", "PartnerImg1", "PartnerImg2", "PartnerImg3",
                "PartnerImg4", "PartnerImg5", "OffreRemise", "OffreDesignation"));
        assertEquals(1, partners.size());
        assertEquals("PartnerBp", partners.get(0).getbp());
        assertEquals("PartnerLon", partners.get(0).getlon());
        // getlat1 takes PartnerLat1, while getlon takes the plain PartnerLon.
        assertEquals("PartnerLat1", partners.get(0).getlat1());
        assertEquals("OffreDesignation", partners.get(0).getOffreDesignation());
    }
}
