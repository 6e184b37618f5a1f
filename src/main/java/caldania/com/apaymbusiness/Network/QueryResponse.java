/*
 * Gson model shared by most ApiInterface calls, so it holds the union of fields those endpoints
 * may return, and a given reply fills only some of them. Status fields are public and read
 * directly, while profile and card fields are protected and reached through accessors.
 */
package caldania.com.apaymbusiness.Network;

import com.google.gson.annotations.SerializedName;

public class QueryResponse {

    /**
     * Primitive int fields stay 0 when their key is missing, so an absent codeMessage,
     * responseCode, result or verif cannot be told apart from an explicit 0.
     */
    @SerializedName("codeMessage")
    public int codeMessage;

    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("result")
    public int result;
    @SerializedName("responseType")
    public String responseType;

    @SerializedName("descMessage")
    public String descMessage;

    @SerializedName("message")
    public String message;

    @SerializedName("value0")
    protected String value0;


    /**
     * id is an Integer and stays null when absent, while profil is an int and falls back to 0.
     */
    @SerializedName("id")
    protected Integer id;

    /**
     * The JSON key clientNumcel lands in number. getNumber and setNumber use the Java name, so
     * only the annotation ties the field to the reply.
     */
    @SerializedName("clientNumcel")
    protected String number;

    @SerializedName("verif")
    public int verif;

    @SerializedName("profilId")
    protected int profil;

    @SerializedName("clientNom")
    protected String nom;

    @SerializedName("clientPrenom")
    protected String prenom;

    @SerializedName("clientEmail")
    protected String email;

    @SerializedName("civilite")
    protected String civilite;

    /**
     * The Java name is spelled datenaissnace and its accessors follow that spelling, while the
     * JSON key is dateNaissance.
     */
    @SerializedName("dateNaissance")
    protected String datenaissnace;

    @SerializedName("paysResidence")
    protected String paysresidence;

    @SerializedName("paysNaissance")
    protected String paysnaissance;

    @SerializedName("error")
    protected String error;

    /**
     * These are Boolean wrappers, so null means the reply had no such key, which differs from
     * false. Unboxing a null into boolean throws NullPointerException.
     */
    @SerializedName("cardDeactivated")
    protected Boolean cardDeactivated;

    @SerializedName("cardReactivated")
    protected Boolean cardReactivated;

    /**
     * No-argument constructor through which Gson can create the object before filling its fields
     * from the reply.
     */
    public QueryResponse() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getProfil() {
        return profil;
    }

    public void setProfil(int profil) {
        this.profil = profil;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCivilite() {
        return civilite;
    }

    public void setCivilite(String civilite) {
        this.civilite = civilite;
    }

    public String getDatenaissnace() {
        return datenaissnace;
    }

    public void setDatenaissnace(String datenaissnace) {
        this.datenaissnace = datenaissnace;
    }

    public String getPaysresidence() {
        return paysresidence;
    }

    public void setPaysresidence(String paysresidence) {
        this.paysresidence = paysresidence;
    }

    public String getPaysnaissance() {
        return paysnaissance;
    }

    public void setPaysnaissance(String paysnaissance) {
        this.paysnaissance = paysnaissance;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Boolean getCardDeactivated() {
        return cardDeactivated;
    }

    public void setCardDeactivated(Boolean cardDeactivated) {
        this.cardDeactivated = cardDeactivated;
    }

    public Boolean getCardReactivated() {
        return cardReactivated;
    }

    public void setCardReactivated(Boolean cardReactivated) {
        this.cardReactivated = cardReactivated;
    }

    public String getValue0() {
        return value0;
    }

    public void setValue0(String value0) {
        this.value0 = value0;
    }

}
