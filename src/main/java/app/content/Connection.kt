/*
 * Ordered connection card with an id, a background, several TextDetails texts and a Button2 link;
 * backgroundColor may be null but backgroundImage may not.
 */
package app.content

data class Connection(
    val id: Int,
    val order: Int,
    val backgroundColor: String?,
    val backgroundImage: String,
    val header: TextDetails,
    val headerSmall: TextDetails,
    val textAboveHeader: TextDetails,
    val textBelowHeader: TextDetails,
    val link: Button2,
    val description: TextDetails
)
