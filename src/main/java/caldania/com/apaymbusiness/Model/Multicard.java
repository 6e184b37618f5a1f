/*
 * Read-only record of a card holder: names, chiffre, avatar, profil, balance and client id, each a
 * String that stays null unless set from outside the class, so the balance needs parsing before
 * any arithmetic.
 */
package caldania.com.apaymbusiness.Model;

/** A card holder of the multi-card list. */
public class Multicard {
    private String nom, prenom, chiffre, avatar, profil, balance, idclient;

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getChiffre() {
        return chiffre;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfil() {
        return profil;
    }

    public String getBalance() {
        return balance;
    }

    public String getIdclient() {
        return idclient;
    }
}
