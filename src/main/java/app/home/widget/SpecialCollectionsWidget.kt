/*
 * Holds a required header, optional subtext and a mutable list of special collection objects.
 */
package app.home.widget

data class SpecialCollectionsWidget(
    override val id: String,
    override val order: Int,
    val header: String,
    val textBelowHeader: String?,
    val collections: ArrayList<SpecialCollectionObject>
) : BaseWidget() {
}
