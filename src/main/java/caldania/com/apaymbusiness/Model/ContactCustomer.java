/*
 * Read-only record of a saved contact's avatar, names, id, tel and chiffre; nothing in the class
 * assigns the fields, so each getter returns null unless they are filled from outside.
 */
package caldania.com.apaymbusiness.Model;

/** A saved transfer contact. */
public class ContactCustomer {
    private String avatar, prenom, name, customerContactId, tel, chiffre;

    public String getAvatar() {
        return avatar;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getName() {
        return name;
    }

    public String getCustomerContactId() {
        return customerContactId;
    }

    public String getTel() {
        return tel;
    }

    public String getChiffre() {
        return chiffre;
    }
}
