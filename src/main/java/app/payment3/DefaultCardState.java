/*
 * Single shared BnplParameter instance, exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultCardState extends BnplParameter {
    public static final DefaultCardState INSTANCE = new DefaultCardState();
}
