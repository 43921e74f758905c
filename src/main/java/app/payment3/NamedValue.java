/*
 * Contract for values exposing both a display label and a hint.
 */
package app.payment3;

public interface NamedValue {
    String getHint();

    String getLabel();
}
