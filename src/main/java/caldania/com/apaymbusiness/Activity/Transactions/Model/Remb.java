package caldania.com.apaymbusiness.Activity.Transactions.Model;

/** One row of the refund list: its text. */
public class Remb {
    private String data;

    public String getData() {
        return data;
    }
}
