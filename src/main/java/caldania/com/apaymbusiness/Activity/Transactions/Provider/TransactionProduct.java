/*
 * An item of type 1 that carries a single TransactionModel, despite the "Array" in its accessor
 * names.
 */
package caldania.com.apaymbusiness.Activity.Transactions.Provider;

import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionItem;

public class TransactionProduct extends TransactionItem {

    private TransactionModel transactionArray;

    public TransactionModel getTransactionArray() {
        return transactionArray;
    }

    public void setTransactionArray(TransactionModel transactionArray) {
        this.transactionArray = transactionArray;
    }

    /**
     * Returns the constant 1 for every instance, whatever transaction is stored.
     */
    @Override
    public int getType() {
        return 1;
    }
}
