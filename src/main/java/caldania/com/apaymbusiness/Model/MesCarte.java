/*
 * Holds one card record as twenty-six String fields. The record is filled either all at once
 * through the full constructor, or one field at a time through the setters after the empty
 * constructor. No method reads or changes more than one field, and none parses, checks or formats
 * a value, so every field holds whatever text it was given, including null. The fields have no
 * access modifier, so other classes in this package can read and write them directly without the
 * accessors. Any logic later added to a getter or setter is skipped by that direct access.
 */
package caldania.com.apaymbusiness.Model;

public class MesCarte {
    /**
     * Values such as status and network are kept as raw Strings, so callers must compare or
     * interpret the text themselves and handle null.
     */
    String bank, first6digit, last4digit, status, network, nickname, nbre_essai, cardcolor, carddateexpire, favoricard, profilid, montantpreleve;
    /**
     * balance is stored as text, not a number, so any arithmetic needs callers to parse it and
     * cope with null or non-numeric content.
     */
    String sourceid, idclient, nom, prenom, balance, isabidjannet, parentcardid, telgtp, avatar, typecarte, tokenPan, tokenExp, tokenKey;
    /**
     * businessfavoricard is declared on its own line but is an ordinary String field. It is also
     * the last constructor argument.
     */
    String businessfavoricard;

    /**
     * Leaves every field null. Callers using this form must set each value they later read,
     * because any getter for an unset field returns null.
     */
    public MesCarte() {

    }

    /**
     * Parameters follow the field declaration order exactly, from bank to businessfavoricard. All
     * twenty-six are Strings, so swapping two arguments still compiles and silently stores each
     * value in the other's field. For example, passing last4digit where first6digit is expected
     * does this.
     */
    public MesCarte(String bank, String first6digit, String last4digit, String status, String network, String nickname, String nbre_essai, String cardcolor, String carddateexpire, String favoricard, String profilid, String montantpreleve, String sourceid, String idclient, String nom, String prenom, String balance, String isabidjannet, String parentcardid, String telgtp, String avatar, String typecarte, String tokenPan, String tokenExp, String tokenKey, String businessfavoricard) {
        this.bank = bank;
        this.first6digit = first6digit;
        this.last4digit = last4digit;
        this.status = status;
        this.network = network;
        this.nickname = nickname;
        this.nbre_essai = nbre_essai;
        this.cardcolor = cardcolor;
        this.carddateexpire = carddateexpire;
        this.favoricard = favoricard;
        this.profilid = profilid;
        this.montantpreleve = montantpreleve;
        this.sourceid = sourceid;
        this.idclient = idclient;
        this.nom = nom;
        this.prenom = prenom;
        this.balance = balance;
        this.isabidjannet = isabidjannet;
        this.parentcardid = parentcardid;
        this.telgtp = telgtp;
        this.avatar = avatar;
        this.typecarte = typecarte;
        this.tokenPan = tokenPan;
        this.tokenExp = tokenExp;
        this.tokenKey = tokenKey;
        this.businessfavoricard = businessfavoricard;
    }

    /**
     * Plain read and write with no copying, trimming or validation; every getter and setter pair
     * below behaves the same way.
     */
    public String getBusinessfavoricard() {
        return businessfavoricard;
    }

    public void setBusinessfavoricard(String businessfavoricard) {
        this.businessfavoricard = businessfavoricard;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getFirst6digit() {
        return first6digit;
    }

    public void setFirst6digit(String first6digit) {
        this.first6digit = first6digit;
    }

    /**
     * Returned exactly as stored; nothing in this class checks its length or content.
     */
    public String getLast4digit() {
        return last4digit;
    }

    public void setLast4digit(String last4digit) {
        this.last4digit = last4digit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNbre_essai() {
        return nbre_essai;
    }

    public void setNbre_essai(String nbre_essai) {
        this.nbre_essai = nbre_essai;
    }

    public String getCardcolor() {
        return cardcolor;
    }

    public void setCardcolor(String cardcolor) {
        this.cardcolor = cardcolor;
    }

    public String getCarddateexpire() {
        return carddateexpire;
    }

    public void setCarddateexpire(String carddateexpire) {
        this.carddateexpire = carddateexpire;
    }

    public String getFavoricard() {
        return favoricard;
    }

    public void setFavoricard(String favoricard) {
        this.favoricard = favoricard;
    }

    public String getProfilid() {
        return profilid;
    }

    public void setProfilid(String profilid) {
        this.profilid = profilid;
    }

    public String getMontantpreleve() {
        return montantpreleve;
    }

    public void setMontantpreleve(String montantpreleve) {
        this.montantpreleve = montantpreleve;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getIdclient() {
        return idclient;
    }

    public void setIdclient(String idclient) {
        this.idclient = idclient;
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

    /**
     * Returns the stored text as given, which may be null or empty; no numeric conversion happens
     * here.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsabidjannet() {
        return isabidjannet;
    }

    public void setIsabidjannet(String isabidjannet) {
        this.isabidjannet = isabidjannet;
    }

    public String getParentcardid() {
        return parentcardid;
    }

    public void setParentcardid(String parentcardid) {
        this.parentcardid = parentcardid;
    }

    public String getTelgtp() {
        return telgtp;
    }

    public void setTelgtp(String telgtp) {
        this.telgtp = telgtp;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTypecarte() {
        return typecarte;
    }

    public void setTypecarte(String typecarte) {
        this.typecarte = typecarte;
    }

    /**
     * tokenPan, tokenExp and tokenKey are stored and returned unchanged, like every other field,
     * with no encoding applied in this class.
     */
    public String getTokenPan() {
        return tokenPan;
    }

    public void setTokenPan(String tokenPan) {
        this.tokenPan = tokenPan;
    }

    public String getTokenExp() {
        return tokenExp;
    }

    public void setTokenExp(String tokenExp) {
        this.tokenExp = tokenExp;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

}
