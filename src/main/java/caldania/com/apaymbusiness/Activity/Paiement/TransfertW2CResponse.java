/*
 * Holds the JSON reply of transfertW2C. Gson fills descMessage, codeMsg, refresh_token and
 * TransactionID by their @SerializedName keys, and the accessors read or overwrite them. Absent
 * keys leave null strings and zero ints, so a TransactionID of 0 may just mean none was returned.
 */
package caldania.com.apaymbusiness.Activity.Paiement;

import com.google.gson.annotations.SerializedName;

public class TransfertW2CResponse {

    @SerializedName("descMessage")
    private String descMessage;
    @SerializedName("codeMsg")
    private int codeMsg;
    @SerializedName("refresh_token")
    private String refresh_token;
    /**
     * The key is matched with its capital letters. A non-numeric value in the reply makes Gson
     * fail the whole parse.
     */
    @SerializedName("TransactionID")
    private int TransactionID;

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

    public int getTransactionID() {
        return TransactionID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this.
     */
    public void setTransactionID(int transactionID) {
        TransactionID = transactionID;
    }
}
