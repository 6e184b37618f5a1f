/*
 * Holds a single int that Gson maps to and from the JSON key PongID.
 */
package caldania.com.apaymbusiness.Model;

import com.google.gson.annotations.SerializedName;

public class PingResponse {
    /**
     * Without this annotation Gson would use the field name pongId, which differs in case from
     * PongID.
     */
    @SerializedName("PongID")
    private int pongId;
    public PingResponse (int pongId){
        this.pongId = pongId;
    }

    public int getPongId() {
        return pongId;
    }

    public void setPongId(int pongId) {
        this.pongId = pongId;
    }
}
