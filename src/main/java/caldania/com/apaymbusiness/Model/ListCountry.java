package caldania.com.apaymbusiness.Model;

/** A country: its name and ISO code. */
public class ListCountry {
    private String name, iso;

    public String getName() {
        return name;
    }

    public String getIso() {
        return iso;
    }
}
