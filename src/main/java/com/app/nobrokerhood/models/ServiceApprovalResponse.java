/*
 * Response subclass with a list of StaffApprovalData plus recordsFiltered and recordsTotal counts,
 * which are kept as Strings. Callers must parse the counts themselves. Integer.parseInt("12")
 * gives 12, and it throws NumberFormatException on null.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ServiceApprovalResponse extends Response
{
    private List<StaffApprovalData> data;
    private String recordsFiltered;
    private String recordsTotal;

    /**
     * Sets only data; recordsFiltered and recordsTotal stay null.
     */
    public ServiceApprovalResponse(List<StaffApprovalData> data)
    {
        this.data = data;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public ServiceApprovalResponse()
    {
    }

    public List<StaffApprovalData> getData()
    {
        return data;
    }

    public String getRecordsFiltered()
    {
        return recordsFiltered;
    }

    public String getRecordsTotal()
    {
        return recordsTotal;
    }

    public void setData(List<StaffApprovalData> data)
    {
        this.data = data;
    }

    public void setRecordsFiltered(String recordsFiltered)
    {
        this.recordsFiltered = recordsFiltered;
    }

    public void setRecordsTotal(String recordsTotal)
    {
        this.recordsTotal = recordsTotal;
    }
}
