/*
 * Mutable holder for five String attributes of another card. It is filled either through the
 * five-argument constructor or through the no-argument constructor followed by setters.
 */
package caldania.com.apaymbusiness.Model;

public class AutreCarte {
    /**
     * The fields have package access, so classes in the Model package can read them without the
     * getters.
     */
    String bankOtherCard;
    String numOtherCard;
    String typeOtherCard;
    String statusAddOtherCard;
    String aliasOtherCard;

    public AutreCarte() {}

    /**
     * Arguments follow the field order bankOtherCard, numOtherCard, typeOtherCard,
     * statusAddOtherCard, aliasOtherCard; since all are strings, a swapped pair still compiles.
     */
    public AutreCarte(String bankOtherCard, String numOtherCard, String typeOtherCard, String statusAddOtherCard, String aliasOtherCard) {
        this.bankOtherCard = bankOtherCard;
        this.numOtherCard = numOtherCard;
        this.typeOtherCard = typeOtherCard;
        this.statusAddOtherCard = statusAddOtherCard;
        this.aliasOtherCard = aliasOtherCard;
    }

    public String getBankOtherCard() {
        return bankOtherCard;
    }

    public void setBankOtherCard(String bankOtherCard) {
        this.bankOtherCard = bankOtherCard;
    }

    public String getNumOtherCard() {
        return numOtherCard;
    }

    public void setNumOtherCard(String numOtherCard) {
        this.numOtherCard = numOtherCard;
    }

    public String getTypeOtherCard() {
        return typeOtherCard;
    }

    public void setTypeOtherCard(String typeOtherCard) {
        this.typeOtherCard = typeOtherCard;
    }

    public String getStatusAddOtherCard() {
        return statusAddOtherCard;
    }

    public void setStatusAddOtherCard(String statusAddOtherCard) {
        this.statusAddOtherCard = statusAddOtherCard;
    }

    public String getAliasOtherCard() {
        return aliasOtherCard;
    }

    public void setAliasOtherCard(String aliasOtherCard) {
        this.aliasOtherCard = aliasOtherCard;
    }
}
