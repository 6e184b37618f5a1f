/*
 * Plain data holder: every field is private with a getter, and all but five also have a setter, so
 * whoever builds the list fills it field by field. Amounts, fees, dates and codes are all kept as
 * Strings, with no conversion or validation here.
 */
package caldania.com.apaymbusiness.Activity.Transactions.Model;

/**
 * One sale of the merchant, as the sales list gives it. Reference, service, time, date and
 * subservice are read by the screens but never filled.
 */
public class TransactionModel {
    /**
     * Every String field starts as null, so any getter can return null until its setter runs. Code
     * that displays these values has to allow for that.
     */
    private String approvalCode, avatar, cardLastNumber, city, consumerName, fulldate,
            localTransactionDateTime, merchantCategoryCode, montant, nom, prenom,
            retrievalReferenceNumber, systemsTraceAuditNumber, transactionCurrencyCode,
            transactionFee, transactionIdentifier, userProfilId, reference, service, time, date,
            subservice;
    /**
     * A primitive int, so it reads 0 when never set; an explicit 0 and an unset value look the
     * same.
     */
    private int settlement;

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stored as given; nothing here limits it to four digits.
     */
    public String getCardLastNumber() {
        return cardLastNumber;
    }

    public void setCardLastNumber(String cardLastNumber) {
        this.cardLastNumber = cardLastNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    /**
     * This and localTransactionDateTime are set independently, and nothing here keeps them
     * consistent.
     */
    public String getFulldate() {
        return fulldate;
    }

    public void setFulldate(String fulldate) {
        this.fulldate = fulldate;
    }

    public String getLocalTransactionDateTime() {
        return localTransactionDateTime;
    }

    public void setLocalTransactionDateTime(String localTransactionDateTime) {
        this.localTransactionDateTime = localTransactionDateTime;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getMontant() {
        return montant;
    }

    /**
     * The amount is text. Callers doing arithmetic must parse it themselves, in whatever format
     * the setter was given.
     */
    public void setMontant(String montant) {
        this.montant = montant;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }

    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        this.retrievalReferenceNumber = retrievalReferenceNumber;
    }

    public String getSystemsTraceAuditNumber() {
        return systemsTraceAuditNumber;
    }

    public void setSystemsTraceAuditNumber(String systemsTraceAuditNumber) {
        this.systemsTraceAuditNumber = systemsTraceAuditNumber;
    }

    public String getTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    /**
     * Like montant, the fee stays text, and callers parse it themselves.
     */
    public void setTransactionFee(String transactionFee) {
        this.transactionFee = transactionFee;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }

    public String getUserProfilId() {
        return userProfilId;
    }

    public void setUserProfilId(String userProfilId) {
        this.userProfilId = userProfilId;
    }

    public int getSettlement() {
        return settlement;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setSettlement(int settlement) {
        this.settlement = settlement;
    }

    public String getReference() {
        return reference;
    }

    public String getService() {
        return service;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getSubservice() {
        return subservice;
    }
}
