/*
 * Adds nothing to Response: it carries only sts and msg.
 */
package com.app.nobrokerhood.models;

public class StaffDetailResponse extends Response
{
    public StaffDetailResponse()
    {
    }
}
