/*
 * Bundles three mappers into a single holder. Its companion replaces a null TextDetails with one
 * built from an empty string and null, so callers never get null back.
 */
package io.offers.mapping

import app.content.TextDetails
import app.mapper4.ButtonMapper
import mappers.DescriptionMapper
import mappers.TextDetailsMapper

internal class ItemMappers(
    val buttonMapper: ButtonMapper,
    val textDetailsMapper: TextDetailsMapper,
    val descriptionMapper: DescriptionMapper,
) {

    companion object {
        fun orEmptyText(textDetails: TextDetails?): TextDetails {
            return textDetails ?: TextDetails("", null)
        }
    }
}
