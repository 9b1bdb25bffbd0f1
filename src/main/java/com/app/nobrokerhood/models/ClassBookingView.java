/*
 * Empty marker interface implemented by Class and ClassBookingWrapper so that both can be held as
 * one type.
 */
package com.app.nobrokerhood.models;

public interface ClassBookingView {
}
