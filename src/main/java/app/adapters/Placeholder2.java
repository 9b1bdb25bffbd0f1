/*
 * An empty final class with no members.
 */
package app.adapters;

public final class Placeholder2 {}
