/*
 * Holds the eight text fields of one sticker as a plain mutable object, with a no-argument
 * constructor and one that sets every field. Nothing is validated or derived, so each getter
 * returns exactly what was last set. StickerAdapter reads only the genre and name fields, to build
 * an image address.
 */
package caldania.com.apaymbusiness.Activity.Stickers;

public class StickerModel {

    String numsticker;
    String nomsticker;
    String genresticker;
    String payssticker;
    String catsticker;
    String suggestionTransfert;
    String suggestionDemande;
    String stickerId;

    /**
     * Leaves every field null until a setter runs; a sticker bound before its genre and name are
     * set shows an address containing "null".
     */
    public StickerModel() {
    }

    /**
     * All arguments are Strings matched by position, so swapping two still compiles; stickerId
     * comes last here even though its accessors are listed first.
     */
    public StickerModel(String numsticker, String nomsticker, String genresticker, String payssticker, String catsticker, String suggestionTransfert, String suggestionDemande, String stickerId) {
        this.numsticker = numsticker;
        this.nomsticker = nomsticker;
        this.genresticker = genresticker;
        this.payssticker = payssticker;
        this.catsticker = catsticker;
        this.suggestionTransfert = suggestionTransfert;
        this.suggestionDemande = suggestionDemande;
        this.stickerId = stickerId;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getNumsticker() {
        return numsticker;
    }

    public void setNumsticker(String numsticker) {
        this.numsticker = numsticker;
    }

    public String getNomsticker() {
        return nomsticker;
    }

    public void setNomsticker(String nomsticker) {
        this.nomsticker = nomsticker;
    }

    public String getGenresticker() {
        return genresticker;
    }

    public void setGenresticker(String genresticker) {
        this.genresticker = genresticker;
    }

    public String getPayssticker() {
        return payssticker;
    }

    public void setPayssticker(String payssticker) {
        this.payssticker = payssticker;
    }

    public String getCatsticker() {
        return catsticker;
    }

    public void setCatsticker(String catsticker) {
        this.catsticker = catsticker;
    }

    public String getSuggestionTransfert() {
        return suggestionTransfert;
    }

    public void setSuggestionTransfert(String suggestionTransfert) {
        this.suggestionTransfert = suggestionTransfert;
    }

    public String getSuggestionDemande() {
        return suggestionDemande;
    }

    public void setSuggestionDemande(String suggestionDemande) {
        this.suggestionDemande = suggestionDemande;
    }
}
