/*
 * Gson fills these public fields by matching JSON key names; the nested code object keeps trace,
 * date and reference numbers.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard.Network;

public class VisaPullRequest {
    /**
     * An int, so a missing key leaves it at 0.
     */
    public int result;
    public String actionCode;
    public String approvalCode;
    public String transmissionDateTime;
    public String transactionIdentifier;
    public String responseCode;
    public String cavvResultCode;
    public String reimbursementAttribute;
    public Code code;

    public class Code{
        String systemsTraceAuditNumber;
        String date;
        String retrievalReferenceNumber;
    }

}
