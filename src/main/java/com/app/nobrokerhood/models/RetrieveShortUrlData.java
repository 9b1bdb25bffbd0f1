/*
 * Holds the fields returned when a short URL is resolved: a screen name and target url, plus ids
 * for forum, society, invoice, person, receipt, user, apartment and visit, a visit profile and the
 * es and en values. Every field starts null and is only stored and returned; nothing here checks
 * or links them. forumId and societyId are public as well as having accessors.
 */
package com.app.nobrokerhood.models;

public class RetrieveShortUrlData {
    private String screenName;
    private String url;

    /**
     * forumId and societyId can be written directly or through their setters; both paths change
     * the same field.
     */
    public String forumId;
    public String societyId;
    private String invoiceId;
    private String personId;
    /**
     * es and en are stored and returned exactly as given; no method in this class reads them.
     */
    private String es;
    /**
     * Only getReceiptId and setReceiptId reach this field, so the field name and the accessor
     * names differ. Mapping by field name sees recieptId, while mapping through accessors sees
     * receiptId.
     */
    private String recieptId;
    private String userId;
    private String en;
    private String apartmentId;
    private String visitId;
    private String visitProfileJson;

    public String getUrl() {
        return url;
    }

    public String getForumId() {
        return forumId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getEs() {
        return es;
    }

    public String getReceiptId() {
        return recieptId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getEn() {
        return en;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * Returns the visit profile as the raw String it was set with; nothing in this class parses
     * it.
     */
    public String getVisitProfileJson() {
        return visitProfileJson;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setReceiptId(String receiptId) {
        this.recieptId = receiptId;
    }

    public void setVisitProfileJson(String visitProfileJson) {
        this.visitProfileJson = visitProfileJson;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
