/*
 * Wraps punch card content from the JSON key content.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

data class PunchCardDetailsNetworkData(
    @field:SerializedName("content") override val content: PunchCardDetailsContentNetworkData
) : BaseDetails() {
    /**
     * Returns the same object as content under another name.
     */
    val punchCardContent get() = content
}
