package caldania.com.apaymbusiness.Model;

/** An airtime amount: price, selling price and currency. */
public class MontantCredit {
    private String price, sellprice, currency;

    public String getPrice() {
        return price;
    }

    public String getSellprice() {
        return sellprice;
    }

    public String getCurrency() {
        return currency;
    }
}
