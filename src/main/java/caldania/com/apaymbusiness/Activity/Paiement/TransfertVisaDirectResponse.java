/*
 * Models the reply of transfertVisaDirect. Gson binds descMessage, codeMsg and refresh_token by
 * their @SerializedName keys, and the getters and setters only read and write those fields. A
 * missing key leaves null for the strings and 0 for the code, so 0 does not prove the server sent
 * a code.
 */
package caldania.com.apaymbusiness.Activity.Paiement;

import com.google.gson.annotations.SerializedName;

public class TransfertVisaDirectResponse {

    @SerializedName("descMessage")
    private String descMessage;
    /**
     * A primitive int: a JSON null or an absent key both leave it at 0.
     */
    @SerializedName("codeMsg")
    private int codeMsg;
    @SerializedName("refresh_token")
    private String refresh_token;

    /**
     *
     * @return
     * The descMessage
     */
    public String getDescMessage() {
        return descMessage;
    }

    /**
     *
     * @param descMessage
     * The descMessage
     */
    public void setDescMessage(String descMessage) {
        this.descMessage = descMessage;
    }

    /**
     *
     * @return
     * The codeMsg
     */
    public int getCodeMsg() {
        return codeMsg;
    }

    /**
     *
     * @param codeMsg
     * The codeMsg
     */
    public void setCodeMsg(int codeMsg) {
        this.codeMsg = codeMsg;
    }

    /**
     *
     * @return
     * The refresh_token
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     *
     * @param refresh_token
     * The refresh_token
     */
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
