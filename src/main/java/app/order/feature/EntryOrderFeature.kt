/*
 * Immutable description of an order entry, with optional images, extra options, condition and
 * labels.
 */
package app.order.feature

data class EntryOrderFeature(
    val name: String,
    val code: String,
    val entryNumber: Int,
    val images: List<ImageOrderFeature>?,
    val additionalOptions: List<OptionOrderFeature>?,
    val condition: String?,
    val labels: List<Label>?
) {
    /**
     * Returns a copy in which only additionalOptions changes, and passing null clears it.
     */
    fun withAdditionalOptions(additionalOptions: List<OptionOrderFeature>?) = copy(additionalOptions = additionalOptions)
}
