/*
 * Partner entry with a header, an optional image string and an optional button.
 */
package app.content

data class Partner(
    val header: String,
    val image: String?,
    val link: Button2?
)
