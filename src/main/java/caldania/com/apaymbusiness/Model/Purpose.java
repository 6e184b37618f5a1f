/*
 * Holds a purpose_key and purpose_name pair of Strings. The empty constructor leaves both null
 * until the setters run.
 */
package caldania.com.apaymbusiness.Model;

public class Purpose {

    /**
     * These fields are package-private, so other classes in this package can read or change them
     * without going through the accessors.
     */
    String purpose_key;
    String purpose_name;
    public  Purpose(){

    }

    public Purpose(String purpose_key, String purpose_name) {
        this.purpose_key = purpose_key;
        this.purpose_name = purpose_name;
    }

    public String getPurpose_key() {
        return purpose_key;
    }

    public void setPurpose_key(String purpose_key) {
        this.purpose_key = purpose_key;
    }

    public String getPurpose_name() {
        return purpose_name;
    }

    public void setPurpose_name(String purpose_name) {
        this.purpose_name = purpose_name;
    }
}
