/*
 * Holds one payment link request as plain strings, with a getter and setter per field; LinkAdapter
 * reads the date, amount and cloturer values to draw a row.
 */
package caldania.com.apaymbusiness.Activity.Link;

public class LinkModel {

    /**
     * All values stay as text; LinkAdapter parses cloturer as an integer, where "1" means closed,
     * and formats montantRequest for display.
     */
    String idRequest, montantRequest, uuid_code, dateRequest, cloturer;

    /**
     * The empty constructor lets a model be created first and then filled through the setters.
     */
    public LinkModel() {
    }

    public LinkModel(String idRequest, String montantRequest, String uuid_code, String dateRequest, String cloturer) {
        this.idRequest = idRequest;
        this.montantRequest = montantRequest;
        this.uuid_code = uuid_code;
        this.dateRequest = dateRequest;
        this.cloturer = cloturer;
    }

    public String getIdRequest() {
        return idRequest;
    }

    public void setIdRequest(String idRequest) {
        this.idRequest = idRequest;
    }

    public String getMontantRequest() {
        return montantRequest;
    }

    public void setMontantRequest(String montantRequest) {
        this.montantRequest = montantRequest;
    }

    public String getUuid_code() {
        return uuid_code;
    }

    public void setUuid_code(String uuid_code) {
        this.uuid_code = uuid_code;
    }

    public String getDateRequest() {
        return dateRequest;
    }

    public void setDateRequest(String dateRequest) {
        this.dateRequest = dateRequest;
    }

    public String getCloturer() {
        return cloturer;
    }

    public void setCloturer(String cloturer) {
        this.cloturer = cloturer;
    }
}
