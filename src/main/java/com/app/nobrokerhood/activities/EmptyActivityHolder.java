/*
 * Declares a final class that has no members of its own.
 */
package com.app.nobrokerhood.activities;

public final class EmptyActivityHolder
{

}
