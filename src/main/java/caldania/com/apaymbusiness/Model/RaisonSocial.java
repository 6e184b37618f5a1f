/*
 * Holds a raison_key and raison_name pair of Strings. The empty constructor leaves both null until
 * the setters assign them.
 */
package caldania.com.apaymbusiness.Model;

public class RaisonSocial {
    /**
     * These fields are package-private, so other classes in this package can read or change them
     * without going through the accessors.
     */
    String raison_key;
    String raison_name;
public  RaisonSocial(){

}
    public RaisonSocial(String raison_key, String raison_name) {
        this.raison_key = raison_key;
        this.raison_name = raison_name;
    }

    public String getRaison_key() {
        return raison_key;
    }

    public void setRaison_key(String raison_key) {
        this.raison_key = raison_key;
    }

    public String getRaison_name() {
        return raison_name;
    }

    public void setRaison_name(String raison_name) {
        this.raison_name = raison_name;
    }
}
