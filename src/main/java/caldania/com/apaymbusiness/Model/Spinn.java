/*
 * Holds a spinner_key and spinner_name pair of Strings. Unlike Purpose and RaisonSocial, it has no
 * empty constructor, so both values must be supplied when an instance is created.
 */
package caldania.com.apaymbusiness.Model;

public class Spinn {

    /**
     * Package-private fields, open to direct access from this package.
     */
    String spinner_key;
    String spinner_name;

    public Spinn(String spinner_key, String spinner_name) {
        this.spinner_key = spinner_key;
        this.spinner_name = spinner_name;
    }

    public String getSpinner_key() {
        return spinner_key;
    }

    public void setSpinner_key(String spinner_key) {
        this.spinner_key = spinner_key;
    }

    public String getSpinner_name() {
        return spinner_name;
    }

    public void setSpinner_name(String spinner_name) {
        this.spinner_name = spinner_name;
    }
}
