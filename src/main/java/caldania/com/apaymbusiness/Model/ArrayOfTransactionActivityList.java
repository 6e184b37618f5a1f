/*
 * Gson target for a JSON object whose TransactionActivityList array becomes a list of
 * TransactionActivityList items.
 */
package caldania.com.apaymbusiness.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfTransactionActivityList {
    @SerializedName("TransactionActivityList")
    protected List<TransactionActivityList> transactionActivityList;

    public List<TransactionActivityList> getTransactionActivityList() {
        // A missing key leaves the field null, so the getter creates and keeps an empty list.
        // Callers never get null, and items they add stay in the object.
        if (transactionActivityList == null) {
            transactionActivityList = new ArrayList<TransactionActivityList>();
        }
        return this.transactionActivityList;
    }
}
