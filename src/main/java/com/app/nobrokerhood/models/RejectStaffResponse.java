/*
 * Adds nothing to Response and exists only as a separate type for this reply.
 */
package com.app.nobrokerhood.models;

public class RejectStaffResponse extends Response {
}
