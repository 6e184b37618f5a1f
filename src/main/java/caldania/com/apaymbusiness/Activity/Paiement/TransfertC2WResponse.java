/*
 * Holds the JSON reply of transfertC2W. Gson fills the four fields from the keys descMessage,
 * codeMsg, refresh_token and TransactionID, and the accessors read or overwrite them. A key
 * missing from the reply leaves its field at the Java default, null for the strings and 0 for the
 * ints, so a 0 cannot be told apart from an absent value.
 */
package caldania.com.apaymbusiness.Activity.Paiement;

import com.google.gson.annotations.SerializedName;

public class TransfertC2WResponse {

    @SerializedName("descMessage")
    private String descMessage;
    @SerializedName("codeMsg")
    private int codeMsg;
    @SerializedName("refresh_token")
    private String refresh_token;
    /**
     * The key is matched with its capital letters as written. Gson needs a number here, and a
     * non-numeric value makes the whole parse fail.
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
     * The parameter differs from the field only in the case of its first letter, which is why the
     * assignment needs no this.
     */
    public void setTransactionID(int transactionID) {
        TransactionID = transactionID;
    }
}
