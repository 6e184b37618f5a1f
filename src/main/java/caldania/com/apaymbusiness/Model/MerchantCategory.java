/*
 * Read-only category name; nothing here assigns it, so it stays null unless set from outside.
 */
package caldania.com.apaymbusiness.Model;

/** A merchant category. */
public class MerchantCategory {
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }
}
