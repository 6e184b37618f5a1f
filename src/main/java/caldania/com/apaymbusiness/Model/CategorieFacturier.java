/*
 * Mutable holder for IdCatFacture, CatFactur and IconeCatFacture, all strings. They are set
 * through the three-argument constructor or through the setters after the no-argument one.
 */
package caldania.com.apaymbusiness.Model;

public class CategorieFacturier {
    /**
     * The id is a String, so it compares as text: "07" and "7" differ.
     */
    String IdCatFacture;
    String CatFactur;
    String IconeCatFacture;

    public CategorieFacturier() {}

    public CategorieFacturier(String idCatFacture, String catFactur, String iconeCatFacture) {
        IdCatFacture = idCatFacture;
        CatFactur = catFactur;
        IconeCatFacture = iconeCatFacture;
    }

    public String getIdCatFacture() {
        return IdCatFacture;
    }

    public void setIdCatFacture(String idCatFacture) {
        IdCatFacture = idCatFacture;
    }

    public String getCatFactur() {
        return CatFactur;
    }

    public void setCatFactur(String catFactur) {
        CatFactur = catFactur;
    }

    public String getIconeCatFacture() {
        return IconeCatFacture;
    }

    public void setIconeCatFacture(String iconeCatFacture) {
        IconeCatFacture = iconeCatFacture;
    }
}
