/*
 * Holds a single String, ChampSup, set through the constructor or the setter and returned
 * unchanged by the getter.
 */
package caldania.com.apaymbusiness.Model;

public class FacturierDynForm {
    String ChampSup;

    public FacturierDynForm() {}

    public FacturierDynForm(String champSup) {
        ChampSup = champSup;
    }

    public String getChampSup() {
        return ChampSup;
    }

    public void setChampSup(String champSup) {
        ChampSup = champSup;
    }
}
