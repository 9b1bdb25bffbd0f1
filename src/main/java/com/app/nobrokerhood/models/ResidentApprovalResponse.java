/*
 * Extends Response with a list of ResidentApprovalData plus recordsTotal and recordsFiltered
 * counts kept as strings. The three-argument constructor fills all three at once; the empty one
 * leaves them null for the setters to fill.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ResidentApprovalResponse extends Response {
    private List<ResidentApprovalData> data;
    /**
     * Held as text, so comparing or adding these counts needs Integer.parseInt or similar first.
     */
    private String recordsTotal;
    private String recordsFiltered;

    public ResidentApprovalResponse(List<ResidentApprovalData> data, String recordsTotal, String recordsFiltered){
        this.data = data;
        this.recordsTotal = recordsTotal;
        this.recordsFiltered = recordsFiltered;
    }

    public ResidentApprovalResponse() {
    }

    public List<ResidentApprovalData> getData() {
        return data;
    }

    public String getRecordsFiltered() {
        return recordsFiltered;
    }

    public String getRecordsTotal() {
        return recordsTotal;
    }

    public void setData(List<ResidentApprovalData> data) {
        this.data = data;
    }

    public void setRecordsFiltered(String recordsFiltered) {
        this.recordsFiltered = recordsFiltered;
    }

    public void setRecordsTotal(String recordsTotal) {
        this.recordsTotal = recordsTotal;
    }
}
