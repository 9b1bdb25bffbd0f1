/*
 * Lists the four app variants in a fixed ordinal order.
 */
package app.util;

public enum AppVariant {
    PRODUCTION,
    CLUB,
    COMMERCIAL,
    OPERATIONS
    ;
}
