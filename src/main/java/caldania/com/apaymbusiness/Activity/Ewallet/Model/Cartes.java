/*
 * Holds one card record as 22 string fields and lets it pass between Android components as a
 * Parcelable. It is built empty, from six display fields, or from all 22 values, and then read or
 * changed through plain getters and setters. writeToParcel writes every field in one fixed order
 * and the Parcel constructor reads them back in that same order, so the two lists must change
 * together. CREATOR is what the framework calls to rebuild single instances and arrays on the
 * receiving side.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cartes implements Parcelable {
    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String bank;
    String first6digit;
    String last4digit;
    String status;
    String network;
    String nickname;
    String nbre_essai;
    String cardcolor;
    String carddateexpire;
    String favoricard;
    String profilid;
    String montantpreleve;
    String sourceid;
    String idclient;
    String nom;
    String prenom;
    String balance;
    String isabidjannet;
    String parentcardid;
    String telgtp;
    String statusgtp;
    String avatar;

    /**
     * Leaves every field null, for callers that fill values in later through the setters.
     */
    public Cartes(){}

    /**
     * Fills only the number fragments, expiry, names and avatar, and the other 16 fields stay
     * null. Parcel writes and reads null strings as null, so they are still null after a parcel
     * round trip.
     */
    public Cartes(String first6digit, String last4digit, String carddateexpire, String nom, String prenom, String avatar) {
        this.first6digit = first6digit;
        this.last4digit = last4digit;
        this.carddateexpire = carddateexpire;
        this.nom = nom;
        this.prenom = prenom;
        this.avatar = avatar;
    }

    /**
     * Parameters follow the field declaration order and the parcel layout. Swapping two of these
     * 22 String arguments still compiles and stores each value in the wrong field.
     */
    public Cartes(String bank, String first6digit, String last4digit, String status, String network, String nickname, String nbre_essai, String cardcolor, String carddateexpire, String favoricard, String profilid, String montantpreleve, String sourceid, String idclient, String nom, String prenom, String balance, String isabidjannet, String parentcardid, String telgtp, String statusgtp,String avatar) {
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
        this.statusgtp = statusgtp;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
     * The balance is kept as text, so any arithmetic on it needs parsing first.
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

    public String getStatusgtp() {
        return statusgtp;
    }

    public void setStatusgtp(String statusgtp) {
        this.statusgtp = statusgtp;
    }



    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Reading one out of
     * place shifts every later value into the wrong field without any error; for example, swapping
     * the first6digit and last4digit reads would put the last four digits in first6digit.
     */
    public Cartes(Parcel in){
        this.bank = in.readString();
        this.first6digit = in.readString();
        this.last4digit = in.readString();
        this.status = in.readString();
        this.network = in.readString();
        this.nickname = in.readString();
        this.nbre_essai = in.readString();
        this.cardcolor = in.readString();
        this.carddateexpire = in.readString();
        this.favoricard = in.readString();
        this.profilid = in.readString();
        this.montantpreleve = in.readString();
        this.sourceid = in.readString();
        this.idclient = in.readString();
        this.nom = in.readString();
        this.prenom = in.readString();
        this.balance = in.readString();
        this.isabidjannet = in.readString();
        this.parentcardid = in.readString();
        this.telgtp = in.readString();
        this.statusgtp = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 fields in declaration order and ignores flags. A new field must be written
     * here and read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank);
        dest.writeString(this.first6digit);
        dest.writeString(this.last4digit);
        dest.writeString(this.status);
        dest.writeString(this.network);
        dest.writeString(this.nickname);
        dest.writeString(this.nbre_essai);
        dest.writeString(this.cardcolor);
        dest.writeString(this.carddateexpire);
        dest.writeString(this.favoricard);
        dest.writeString(this.profilid);
        dest.writeString(this.montantpreleve);
        dest.writeString(this.sourceid);
        dest.writeString(this.idclient);
        dest.writeString(this.nom);
        dest.writeString(this.prenom);
        dest.writeString(this.balance);
        dest.writeString(this.isabidjannet);
        dest.writeString(this.parentcardid);
        dest.writeString(this.telgtp);
        dest.writeString(this.statusgtp);
        dest.writeString(this.avatar);
    }

    /**
     * The parcel machinery finds this field by the name CREATOR when unparceling, so it must keep
     * that name and stay public and static.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        // Hands the parcel to the Parcel constructor, which reads the 22 strings in order.
        @Override
        public Cartes createFromParcel(Parcel source) {
            return new Cartes(source);
        }

        // Returns an array of the requested size with every slot null, for the framework to fill.
        @Override
        public Cartes[] newArray(int size) {
            return new Cartes[size];
        }
    };
}
