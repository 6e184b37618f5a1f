/*
 * Mutable holder for eight String attributes of a Facturier. It is filled through the
 * eight-argument constructor or through the setters after the no-argument one. No method derives
 * or checks any value.
 */
package caldania.com.apaymbusiness.Model;

public class Facturier {
    /**
     * Every field is a String, including IdFacturier and CatFactureID, so matching against other
     * records compares text: "07" and "7" differ.
     */
    String IdFacturier;
    String NomFacturier;
    String CarteFacturier;
    String LogoFacturier;
    /**
     * CatFactureID is stored as given and is not checked against any category list.
     */
    String CatFactureID;
    String ComssFacturier;
    String DelaiFacturier;
    String DescriptionFacturier;

    public Facturier() {}

    /**
     * Arguments are taken in field order. Since all eight are String, two passed in the wrong
     * order still compile and are stored in the wrong fields.
     */
    public Facturier(String idFacturier, String nomFacturier, String carteFacturier, String logoFacturier,
                     String catFactureID, String comssFacturier, String delaiFacturier, String descriptionFacturier) {
        IdFacturier = idFacturier;
        NomFacturier = nomFacturier;
        CarteFacturier = carteFacturier;
        LogoFacturier = logoFacturier;
        CatFactureID = catFactureID;
        ComssFacturier = comssFacturier;
        DelaiFacturier = delaiFacturier;
        DescriptionFacturier = descriptionFacturier;
    }

    public String getIdFacturier() {
        return IdFacturier;
    }

    public void setIdFacturier(String idFacturier) {
        IdFacturier = idFacturier;
    }

    public String getNomFacturier() {
        return NomFacturier;
    }

    public void setNomFacturier(String nomFacturier) {
        NomFacturier = nomFacturier;
    }

    public String getCarteFacturier() {
        return CarteFacturier;
    }

    public void setCarteFacturier(String carteFacturier) {
        CarteFacturier = carteFacturier;
    }

    public String getLogoFacturier() {
        return LogoFacturier;
    }

    public void setLogoFacturier(String logoFacturier) {
        LogoFacturier = logoFacturier;
    }

    public String getCatFactureID() {
        return CatFactureID;
    }

    public void setCatFactureID(String catFactureID) {
        CatFactureID = catFactureID;
    }

    public String getComssFacturier() {
        return ComssFacturier;
    }

    public void setComssFacturier(String comssFacturier) {
        ComssFacturier = comssFacturier;
    }

    public String getDelaiFacturier() {
        return DelaiFacturier;
    }

    public void setDelaiFacturier(String delaiFacturier) {
        DelaiFacturier = delaiFacturier;
    }

    public String getDescriptionFacturier() {
        return DescriptionFacturier;
    }

    public void setDescriptionFacturier(String descriptionFacturier) {
        DescriptionFacturier = descriptionFacturier;
    }
}
