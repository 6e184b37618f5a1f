package caldania.com.apaymbusiness.Model;

/** A country of the dialling-code list: its name and code. */
public class Pays {
    private String country, value;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
