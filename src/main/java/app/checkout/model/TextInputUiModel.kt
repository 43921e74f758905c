/*
 * Holds one text field's formatted and extracted text, mask status, optional error and optional
 * serializable state, and can be parcelled.
 */
package app.checkout.model

import android.os.Parcelable
import app.auth.state.SerializableValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextInputUiModel(
    val formattedText: String,
    val extractedText: String,
    val maskFilled: Boolean,
    val error: String?,
    val state: SerializableValue?
): Parcelable {

    /**
     * Always sets maskFilled to false, and defaults to empty text, no error and no state, so a
     * call with no arguments works.
     */
    constructor(
        formattedText: String = "",
        extractedText: String = "",
        error: String? = null,
        state: SerializableValue? = null
    ): this(formattedText, extractedText, false, error, state)
}
