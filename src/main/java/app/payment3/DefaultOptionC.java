/*
 * One shared CartViewModel implementation, exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultOptionC implements CartViewModel {
    public static final DefaultOptionC INSTANCE = new DefaultOptionC();
}
