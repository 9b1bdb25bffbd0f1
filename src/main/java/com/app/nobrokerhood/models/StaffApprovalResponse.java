/*
 * Response subclass with a list of StaffApprovalData. It holds the same element type as
 * ServiceApprovalResponse but has no record counts; data stays null until set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class StaffApprovalResponse extends Response
{
    private List<StaffApprovalData> data;

    public StaffApprovalResponse()
    {
    }

    public List<StaffApprovalData> getData()
    {
        return data;
    }

    public void setData(List<StaffApprovalData> data)
    {
        this.data = data;
    }
}
