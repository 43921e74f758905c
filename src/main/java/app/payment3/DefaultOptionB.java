/*
 * Single shared CartViewModel implementation, exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultOptionB implements CartViewModel {
    public static final DefaultOptionB INSTANCE = new DefaultOptionB();
}
