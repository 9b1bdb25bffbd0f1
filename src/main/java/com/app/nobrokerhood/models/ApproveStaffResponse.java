package com.app.nobrokerhood.models;

/**
 * Answer to approving or rejecting a staff member; only sts and msg.
 */
public class ApproveStaffResponse extends Response {
}
