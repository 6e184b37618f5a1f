/*
 * Request value pairing an int customer id with a last4Degit string. Keeping the digits as text
 * preserves leading zeros, so "0042" stays four characters.
 */
package caldania.com.apaymbusiness.Model;

public class GetCardInfoRequest {
    private int customerId;
    private String last4Degit;

    public GetCardInfoRequest(int customerId, String last4Degit) {
        this.customerId = customerId;
        this.last4Degit = last4Degit;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getLast4Degit() {
        return last4Degit;
    }

    public void setLast4Degit(String last4Degit) {
        this.last4Degit = last4Degit;
    }
}
