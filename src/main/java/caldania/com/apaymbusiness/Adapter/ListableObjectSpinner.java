package caldania.com.apaymbusiness.Adapter;

/** A spinner entry: the country shown and its dialling code. */
public class ListableObjectSpinner {
    private final String country, value;

    public ListableObjectSpinner(String country, String value) {
        this.country = country;
        this.value = value;
    }
}
