/*
 * An empty final class with no fields or methods.
 */
package app.adapters;

public final class Placeholder {
}
