/*
 * Holds one anniversary gift's header, icon and optional description.
 */
package anniversary

data class AvAnniversaryGift(
    val header: String,
    val icon: String,
    val description: String?
) {
}
