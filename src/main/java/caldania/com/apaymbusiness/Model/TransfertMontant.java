/*
 * Holds fromCustomer and toCustomer ints, a montant Double, and memo and last4digit Strings. All
 * of them are filled through setters after the implicit no-argument constructor. Every field is
 * serializable, so Java serialization covers the whole object.
 */
package caldania.com.apaymbusiness.Model;

import java.io.Serializable;

public class TransfertMontant implements Serializable {
    /**
     * These ints default to 0 when never set, so an unset value cannot be told apart from a real
     * 0.
     */
    private int fromCustomer ;
    private int toCustomer ;
    /**
     * A boxed Double that is null until setMontant is called. Unboxing getMontant() into a double
     * before then throws NullPointerException.
     */
    private Double montant ;
    private String memo ;
    private String last4digit;

    public int getFromCustomer() {
        return fromCustomer;
    }

    public void setFromCustomer(int fromCustomer) {
        this.fromCustomer = fromCustomer;
    }

    public int getToCustomer() {
        return toCustomer;
    }

    public void setToCustomer(int toCustomer) {
        this.toCustomer = toCustomer;
    }

    public Double getMontant() {
        return montant;
    }

    public void setMontant(Double montant) {
        this.montant = montant;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getLast4digit() {
        return last4digit;
    }

    public void setLast4digit(String last4digit) {
        this.last4digit = last4digit;
    }
}
