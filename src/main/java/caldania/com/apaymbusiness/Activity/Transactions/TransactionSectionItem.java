/*
 * Holds one dated section of transactions: a date label, a precomputed sum kept as text and the
 * list of TransactionModel entries under it. The constructor and setters store the given list
 * reference as is, and toString prints all three values, including the list's own toString.
 */
package caldania.com.apaymbusiness.Activity.Transactions;

import java.util.List;

import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;

public class TransactionSectionItem {

    private String sectionDate;
    private String sectionSum;
    private List<TransactionModel> transactionArray;


    /**
     * Leaves all three fields null until the setters run.
     */
    public TransactionSectionItem(){}

    public TransactionSectionItem(String sectionDate, String sectionSum, List<TransactionModel>transactionArray){
        this.sectionDate = sectionDate;
        this.sectionSum = sectionSum;
        this.transactionArray = transactionArray;
    }

    public String getSectionDate() {
        return sectionDate;
    }

    public void setSectionDate(String sectionDate) {
        this.sectionDate = sectionDate;
    }

    public String getSectionSum() {
        return sectionSum;
    }

    public void setSectionSum(String sectionSum) {
        this.sectionSum = sectionSum;
    }

    public List<TransactionModel> getTransactionArray() {
        return transactionArray;
    }

    public void setTransactionArray(List<TransactionModel> transactionArray) {
        this.transactionArray = transactionArray;
    }

    @Override
    public String toString() {
        return "TransactionSectionItem{" +
                "sectionDate='" + sectionDate + '\'' +
                ", sectionSum='" + sectionSum + '\'' +
                ", transactionArray=" + transactionArray +
                '}';
    }


}
