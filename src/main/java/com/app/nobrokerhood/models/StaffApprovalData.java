/*
 * Pairs a SolreMexUI with the creation time of an approval request. ServiceApprovalResponse and
 * StaffApprovalResponse both use it as their list element.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;

/**
 * Serializable, so the held SolreMexUI must be serializable too, or writing this object fails.
 */
public class StaffApprovalData implements Serializable
{
    private SolreMexUI solreMexUI;
    /**
     * Kept as a String; this class never parses or checks its format.
     */
    private String approvalRequestCreatedOn;

    public StaffApprovalData()
    {
    }

    public String getApprovalRequestCreatedOn()
    {
        return approvalRequestCreatedOn;
    }

    public SolreMexUI getSolreMexUI()
    {
        return solreMexUI;
    }

    public void setApprovalRequestCreatedOn(String approvalRequestCreatedOn)
    {
        this.approvalRequestCreatedOn = approvalRequestCreatedOn;
    }

    public void setSolreMexUI(SolreMexUI solreMexUI)
    {
        this.solreMexUI = solreMexUI;
    }
}
