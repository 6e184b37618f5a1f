/*
 * Gson model for the card-detail replies of displayCVInfo and displayPanCVInfo, mapping the
 * capitalized JSON keys onto protected fields read through getters and setters. Every value,
 * including the expiry date and the status, is kept as a String, and a key absent from the reply
 * leaves its field null.
 */
package caldania.com.apaymbusiness.Network;

import com.google.gson.annotations.SerializedName;

public class PanInfoResponse {

    @SerializedName("Name")
    protected String Name;

    @SerializedName("Cvv")
    protected String Cvv;

    @SerializedName("CardStatus")
    protected String CardStatus;

    @SerializedName("ExpireDate")
    protected String ExpireDate;

    @SerializedName("Pan")
    protected String Pan;

    public String getCardStatus() {
        return CardStatus;
    }

    public void setCardStatus(String cardStatus) {
        CardStatus = cardStatus;
    }

    public String getCvv() {
        return Cvv;
    }

    public void setCvv(String cvv) {
        Cvv = cvv;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        Pan = pan;
    }
}
