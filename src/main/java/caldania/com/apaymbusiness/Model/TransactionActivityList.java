/*
 * Maps one statement row from JSON whose keys are capitalised, such as BaseAmount, onto
 * lower-camel fields through Gson's SerializedName; every value, amounts and dates included, stays
 * the String the server sent.
 */
package caldania.com.apaymbusiness.Model;

import com.google.gson.annotations.SerializedName;

/** One line of a card statement. */
public class TransactionActivityList {
    /**
     * The annotation, not the field name, sets the JSON key, so a field can be renamed freely but
     * editing the quoted name stops that value being read.
     */
    @SerializedName("BaseAmount")
    protected String baseAmount;
    @SerializedName("RunningBalance")
    protected String runningBalance;
    @SerializedName("Fee")
    protected String fee;
    @SerializedName("TransactionDate")
    protected String transactionDate;
    @SerializedName("ReferenceInformation")
    protected String referenceInformation;
    @SerializedName("TransactionDesc")
    protected String transactionDesc;

    public String getBaseAmount() {
        return baseAmount;
    }

    public String getRunningBalance() {
        return runningBalance;
    }

    public String getFee() {
        return fee;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getReferenceInformation() {
        return referenceInformation;
    }

    public String getTransactionDesc() {
        return transactionDesc;
    }
}
