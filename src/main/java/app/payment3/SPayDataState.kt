/*
 * AppUtils subtype that simply wraps the given SPayDataContract value.
 */
package app.payment3

import app.util3.AppUtils

public class SPayDataState(public val sPayDataContract: SPayDataContract) : AppUtils() {

}
