/*
 * Empty abstract base for option singletons such as BnplOpenOption; equality stays Object
 * identity.
 */
package app.payment3;

public abstract class BnplParameter {
}
