/*
 * Holds a shared empty-string constant, and the private constructor prevents instances.
 */
package common;

public final class EmptyValues {
    public static final String EMPTY = "";

    private EmptyValues() {
    }
}
