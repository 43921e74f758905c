/*
 * Function object mapping a SPayHelpers value to its name property.
 */
package app.payment3

import spay.sdk.api.SPayHelpers

internal object SPayHelpersNameMapper : (SPayHelpers) -> String {

    override fun invoke(element: SPayHelpers): String = element.name
}
