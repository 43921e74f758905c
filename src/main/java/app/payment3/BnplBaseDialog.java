/*
 * Abstract base type in this package that adds no members to DateUtils2.
 */
package app.payment3;

import app.base.DateUtils2;

public abstract class BnplBaseDialog extends DateUtils2 {
}
