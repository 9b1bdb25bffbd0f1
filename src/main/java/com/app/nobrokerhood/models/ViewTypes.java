/*
 * Distinct int codes 0, 1 and 2 for normal, header and footer views.
 */
package com.app.nobrokerhood.models;

public class ViewTypes {

    public static final int NORMAL = 0;
    public static final int HEADER = 1;
    public static final int FOOTER = 2;
}
