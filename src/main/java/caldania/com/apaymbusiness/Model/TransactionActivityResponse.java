package caldania.com.apaymbusiness.Model;

import com.google.gson.annotations.SerializedName;

public class TransactionActivityResponse {
    /**
     * Gson fills this from the "TransactionActivities" key. If the key is absent the field stays
     * null, so callers must handle null from the getter.
     */
    @SerializedName("TransactionActivities")
    protected ArrayOfTransactionActivityList transactionActivities;

    /**
     * Gets the value of the transactionActivities property.
     *
     * @return possible object is {@link ArrayOfTransactionActivityList }
     */
    public ArrayOfTransactionActivityList getTransactionActivities() {
        return transactionActivities;
    }

    /**
     * Sets the value of the transactionActivities property.
     *
     * @param value allowed object is {@link ArrayOfTransactionActivityList }
     */
    public void setTransactionActivities(ArrayOfTransactionActivityList value) {
        this.transactionActivities = value;
    }
}
