/*
 * Abstract base that keeps the given name string as-is, fixed at construction.
 */
package app.payment3;

public abstract class BnplNamedOption {
    public final String name;

    public BnplNamedOption(String str) {
        this.name = str;
    }
}
