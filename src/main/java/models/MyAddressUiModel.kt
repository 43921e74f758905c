package models

/**
 * A row of the address book: the address's two lines, whether it is the default one (the row's
 * radio button) and what it was made from (the editor opens it when that is a UserAddress).
 */
data class MyAddressUiModel(
    val id: String?,
    val line1: String,
    val line2: String,
    val isSelected: Boolean,
    val source: Any?
)
