/*
 * Records a banner swipe: the old and new positions, and the id at the old position.
 */
package app.home.widgets

data class PromoBannerSwipeUiModel(

    val oldBannerPosition: Int,
    val newBannerPosition: Int,
    val oldBannerPositionId: String
) : StoreService {

    override fun toString(): String {
        return "PromoBannerSwipeEventUiModel(oldBannerPosition=$oldBannerPosition, " +
            "newBannerPosition=$newBannerPosition, oldBannerPositionId=$oldBannerPositionId)"
    }
}
