/*
 * Describes one entry with an int id and thirty-two String fields, all supplied through a single
 * thirty-three-argument constructor. Each field can later be read or replaced through its own
 * accessor. Location is held as five coordinate pairs, lon/lat and then lon1/lat1 through
 * lon4/lat4, and images as img1 through img5, all as unparsed text. Every field is an int or a
 * String, so default Java serialization covers the whole object.
 */
package caldania.com.apaymbusiness.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change will then
 * fail to deserialize.
 */
public class Partenaire implements Serializable {
    /**
     * A primitive int, so it is never null; the only constructor always sets it.
     */
    private int id;

    private String nom;

    private String categorie;

    private String service;

    private String description;

    private String localisation;

    private String bp;

    private String contact;

    private String email;

    private String website;

    private String facebook;

    private String twitter;

    private String google;

    private String linkedin;

    private String pinterest;

    private String dt;

    /**
     * Coordinates are held as Strings in five pairs; nothing here checks that they parse as
     * numbers or that both halves of a pair are present.
     */
    private String lon;

    private String lat;

    private String lon1;

    private String lat1;

    private String lon2;

    private String lat2;

    private String lon3;

    private String lat3;

    private String lon4;

    private String lat4;

    /**
     * Five image values kept as plain text; none is checked for null or empty.
     */
    private String img1;

    private String img2;

    private String img3;

    private String img4;

    private String img5;

    /**
     * These two fields start with an uppercase letter, unlike the others in this class.
     */
    private String OffreRemise;

    private String OffreDesignation;


    /**
     * Argument order differs from field order in two places. bp comes right after localisation,
     * and among the coordinates lon precedes lat only in the first pair, while lat1 through lat4
     * each come before their lon. Since all of these are Strings, a call that follows field order
     * still compiles but stores each numbered latitude in the longitude field and the reverse.
     */
    public Partenaire(int id, String nom, String categorie, String service, String description, String localisation, String bp, String contact, String email, String website, String facebook, String twitter, String google, String linkedin, String pinterest, String dt, String lon, String lat, String lat1, String lon1, String lat2, String lon2, String lat3, String lon3, String lat4, String lon4, String img1, String img2, String img3, String img4, String img5, String offreRemise, String offreDesignation) {
        this.id = id;
        this.nom = nom;
        this.categorie = categorie;
        this.service = service;
        this.description = description;
        this.localisation = localisation;
        this.contact = contact;
        this.email = email;
        // bp is passed before contact and email but assigned after them; this has no effect
        // because each field is set exactly once.
        this.bp = bp;
        this.website = website;
        this.facebook = facebook;
        this.twitter = twitter;
        this.google = google;
        this.linkedin = linkedin;
        this.pinterest = pinterest;
        this. dt = dt;
        this.lon = lon;
        this.lat = lat;
        this.lat1 = lat1;
        this.lon1 = lon1;
        this.lat2 = lat2;
        this.lon2 = lon2;
        this.lat3 = lat3;
        this.lon3 = lon3;
        this.lat4 = lat4;
        this.lon4 = lon4;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.OffreRemise = offreRemise;
        this.OffreDesignation = offreDesignation;
    }

    /**
     * Accessor names keep the field name lowercase after get or set, as in getid and setnom,
     * except the two Offre accessors. Callers must use these exact spellings.
     */
    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getnom() {
        return nom;
    }

    public void setnom(String nom) {
        this.nom = nom;
    }

    public String getcategorie() {
        return categorie;
    }

    public void setcategorie(String categorie) {
        this.categorie = categorie;
    }

    public String getservice() {
        return service;
    }

    public void setservice(String service) {
        this.service = service;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getlocalisation() {
        return localisation;
    }

    public void setlocalisation(String localisation) {
        this.localisation = localisation;
    }

    public String getbp() {
        return bp;
    }

    public void setbp(String bp) {
        this.bp = bp;
    }

    public String getcontact() {
        return contact;
    }

    public void setcontact(String contact) {
        this.contact = contact;
    }

    public String getemail() {
        return email;
    }

    public void setemail(String email) {
        this.email = email;
    }

    public String getwebsite() {
        return website;
    }

    public void setwebsite(String website) {
        this.website = website;
    }

    public String getfacebook() {
        return facebook;
    }

    public void setfacebook(String facebook) {
        this.facebook = facebook;
    }

    public String gettwitter() {
        return twitter;
    }

    public void settwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getgoogle() {
        return google;
    }

    public void setgoogle(String google) {
        this.google = google;
    }

    public String getlinkedin() {
        return linkedin;
    }

    public void setlinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getpinterest() {
        return pinterest;
    }

    public void setpinterest(String pinterest) {
        this.pinterest = pinterest;
    }

    public String getdt() {
        return dt;
    }

    public void setdt(String dt) {
        this.dt = dt;
    }

    /**
     * Coordinates come back as stored text; callers that parse them as numbers must handle null,
     * empty or malformed values.
     */
    public String getlon() {
        return lon;
    }

    public void setlon(String lon) {
        this.lon = lon;
    }

    public String getlat() {
        return lat;
    }

    public void setlat(String lat) {
        this.lat = lat;
    }

    public String getlat1() {
        return lat1;
    }

    public void setlat1(String lat1) {
        this.lat1 = lat1;
    }

    public String getlon1() {
        return lon1;
    }

    public void setlon1(String lon1) {
        this.lon1 = lon1;
    }

    public String getlat2() {
        return lat2;
    }

    public void setlat2(String lat2) {
        this.lat2 = lat2;
    }

    public String getlon2() {
        return lon2;
    }

    public void setlon2(String lon2) {
        this.lon2 = lon2;
    }

    public String getlat3() {
        return lat3;
    }

    public void setlat3(String lat3) {
        this.lat3 = lat3;
    }

    public String getlon3() {
        return lon3;
    }

    public void setlon3(String lon3) {
        this.lon3 = lon3;
    }

    public String getlat4() {
        return lat4;
    }

    public void setlat4(String lat4) {
        this.lat4 = lat4;
    }

    public String getlon4() {
        return lon4;
    }

    public void setlon4(String lon4) {
        this.lon4 = lon4;
    }

    public String getimg1() {
        return img1;
    }

    public void setimg1(String img1) {
        this.img1 = img1;
    }

    public String getimg2() {
        return img2;
    }

    public void setimg2(String img2) {
        this.img2 = img2;
    }

    public String getimg3() {
        return img3;
    }

    public void setimg3(String img3) {
        this.img3 = img3;
    }

    public String getimg4() {
        return img4;
    }

    public void setimg4(String img4) {
        this.img4 = img4;
    }

    public String getimg5() {
        return img5;
    }

    public void setimg5(String img5) {
        this.img5 = img5;
    }

    public String getOffreRemise() {
        return OffreRemise;
    }

    /**
     * Assigns without this, relying on the parameter offreRemise differing in case from the field
     * OffreRemise. If the parameter were renamed to match the field, the assignment would write to
     * the parameter and leave the field unchanged.
     */
    public void setOffreRemise(String offreRemise) {
        OffreRemise = offreRemise;
    }

    public String getOffreDesignation() {
        return OffreDesignation;
    }

    /**
     * Same case-based assignment as setOffreRemise; the parameter offreDesignation and the field
     * OffreDesignation differ only in the first letter.
     */
    public void setOffreDesignation(String offreDesignation) {
        OffreDesignation = offreDesignation;
    }
}
