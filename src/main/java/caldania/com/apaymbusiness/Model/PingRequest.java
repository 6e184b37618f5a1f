/*
 * Carries a single int pingId, set at construction and changeable through its setter; there is no
 * no-argument constructor.
 */
package caldania.com.apaymbusiness.Model;

public class PingRequest {
    private int pingId;

    public PingRequest(int pingId){
        this.pingId = pingId;
    }

    public int getPingId() {
        return pingId;
    }

    public void setPingId(int pingId) {
        this.pingId = pingId;
    }
}
