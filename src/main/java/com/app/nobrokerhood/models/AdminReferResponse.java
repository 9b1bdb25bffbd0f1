package com.app.nobrokerhood.models;

/**
 * Answer to an admin's society referral; only sts and msg.
 */
public class AdminReferResponse extends Response {
}
