/*
 * Lets list items report which of two row kinds they are through getType.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

public abstract class TransactionItem {
    public static final int TYPE_PROVIDER = 0;
    public static final int TYPE_PRODUCT = 1;
    abstract public int getType();
}
