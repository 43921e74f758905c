/*
 * Single shared CartViewModel implementation exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultOptionA implements CartViewModel {
    public static final DefaultOptionA INSTANCE = new DefaultOptionA();
}
