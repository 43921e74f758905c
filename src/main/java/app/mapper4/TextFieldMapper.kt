/*
 * Builds TextDetails, turning a null text into an empty string and copying the color as is.
 */
package app.mapper4

import app.content.TextDetails
import app.feed.model.TextDetailsNetworkData

object TextFieldMapper {
    fun toTextField(textField: TextDetailsNetworkData): TextDetails = TextDetails(
        textField.text.orEmpty(),
        textField.textColor
    )
}
