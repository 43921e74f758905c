/*
 * Describes one radio choice by id, optional text and icon, and checked state.
 */
package radio

data class RadioSelectionUIModel(
    val id: Int,
    val text: String?,
    val iconUrl: String?,
    val checked: Boolean
)
