/*
 * Serializable value object for one agency record with an int id and nineteen String fields. One
 * of two constructors fills it, and lower-case getters and setters then read or change it. Every
 * field is an int or a String, so default Java serialization covers the whole object.
 */
package caldania.com.apaymbusiness.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * member makes instances serialized earlier fail to deserialize.
 */
public class Agence implements Serializable{
    private int id;
    private String nom;
    private String type;
    private String tel;
    private String fax;
    private String adresse;
    private String bp;
    private String email;
    /**
     * The five horaire fields are separate strings with no shared structure; each is only stored
     * and returned.
     */
    private String horaire1;
    private String horaire2;
    private String horaire3;
    private String horaire4;
    private String horaire5;
    private String region;
    private String pho;
    private String autrepro;
    /**
     * lon and lat are kept as strings, so any numeric use must parse them and handle text that is
     * not a number.
     */
    private String lon;
    private String lat;
    private String aff;
    /**
     * Only the twenty-argument constructor or the setter sets regionLibelle; objects from the
     * shorter constructor hold null here.
     */
    private String regionLibelle;
    /**
     * Parameters are positional in field order up to aff, and eighteen of them are String, so
     * swapping two arguments compiles without error.
     */
    public Agence(int id, String nom, String type, String tel, String fax, String adresse, String bp, String email, String horaire1, String horaire2, String horaire3, String horaire4, String horaire5, String region, String pho, String autrepro, String lon, String lat, String aff) {
        this.id = id;
        this.nom = nom;
        this.type = type;
        this.tel = tel;
        this.fax = fax;
        this.adresse = adresse;
        this.bp = bp;
        this.email = email;
        this.horaire1 = horaire1;
        this.horaire2 = horaire2;
        this.horaire3 = horaire3;
        this.horaire4 = horaire4;
        this.horaire5 = horaire5;
        this.region = region;
        this.pho = pho;
        this.autrepro = autrepro;
        this.lon = lon;
        this.lat = lat;
        this.aff = aff;
    }

    /**
     * Same as the constructor above, with regionLibelle as the last argument.
     */
    public Agence(int id, String nom, String type, String tel, String fax, String adresse, String bp, String email, String horaire1, String horaire2, String horaire3, String horaire4, String horaire5, String region, String pho, String autrepro, String lon, String lat, String aff, String regionLibelle) {
        this.id = id;
        this.nom = nom;
        this.type = type;
        this.tel = tel;
        this.fax = fax;
        this.adresse = adresse;
        this.bp = bp;
        this.email = email;
        this.horaire1 = horaire1;
        this.horaire2 = horaire2;
        this.horaire3 = horaire3;
        this.horaire4 = horaire4;
        this.horaire5 = horaire5;
        this.region = region;
        this.pho = pho;
        this.autrepro = autrepro;
        this.lon = lon;
        this.lat = lat;
        this.aff = aff;
        this.regionLibelle = regionLibelle;
    }

     //Getters and Setters

    public int getid() {
        return id;
    }
    public void setid(int id) {
        this.id=id;
    }
    public String getnom() {
        return nom;
    }
    public void setnom(String nom) {
        this.nom=nom;
    }
    public String gettype() {
        return type;
    }
    public void settype(String type) {
        this.type=type;
    }
    public String gettel() {
        return tel;
    }
    public void settel(String tel) {
        this.tel=tel;
    }
    public String getfax() {
        return fax;
    }
    public void setfax(String fax) {
        this.fax=fax;
    }
    public String getadresse() {
        return adresse;
    }
    public void setadresse(String adresse) {
        this.adresse=adresse;
    }
    public String getbp() {
        return bp;
    }
    public void setbp(String bp) {
        this.bp=bp;
    }
    public String getemail() {
        return email;
    }
    public void setemail(String email) {
        this.email=email;
    }
    public String gethoraire1() {
        return horaire1;
    }
    public void sethoraire1(String horaire1) {
        this.horaire1=horaire1;
    }
    public String gethoraire2() {
        return horaire2;
    }
    public void sethoraire2(String horaire2) {
        this.horaire2=horaire2;
    }
    public String gethoraire3() {
        return horaire3;
    }
    public void sethoraire3(String horaire3) {
        this.horaire3=horaire3;
    }
    public String gethoraire4() {
        return horaire4;
    }
    public void sethoraire4(String horaire4) {
        this.horaire4=horaire4;
    }
    public String gethoraire5() {
        return horaire5;
    }
    public void sethoraire5(String horaire5) {
        this.horaire5=horaire5;
    }
    public String getregion() {
        return region;
    }
    public void setregion(String region) {
        this.region=region;
    }
    public String getpho() {
        return pho;
    }
    public void setpho(String pho) {
        this.pho=pho;
    }
    public String getautrepro() {
        return autrepro;
    }
    public void setautrepro(String autrepro) {
        this.autrepro=autrepro;
    }
    public String getlon() {
        return lon;
    }
    public void setlon(String lon) {
        this.lon=lon;
    }
    public String getlat() {
        return lat;
    }
    public void setlat(String lat) {
        this.lat=lat;
    }
    public String getaff() {
        return aff;
    }
    public void setaff(String aff) {
        this.aff=aff;
    }
    /**
     * Returns null unless regionLibelle was supplied.
     */
    public String getregionLibelle() {
        return regionLibelle;
    }
    public void setregionLibelle(String regionLibelle) {
        this.regionLibelle=regionLibelle;
    }


}
