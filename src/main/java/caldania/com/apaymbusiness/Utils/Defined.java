package caldania.com.apaymbusiness.Utils;

public class Defined {
    /** Base of the card-statement REST service; paths such as "rest/balance" follow it. */
    public static final String BASE_URL = "https://cards-api.example/service/api/";
}
