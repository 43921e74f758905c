package app.widget.content

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/**
 * Only header and isActiveBadge are non-null. Tag, image, background, textColor and label may each
 * be null.
 */
data class ShortSubscriptionsContentNetworkData(
    @b_2("header")
    val header: String,
    @b_2("tag")
    val tag: TagNetworkData?,
    @b_2("image")
    val image: OptimizedImageNetworkData?,
    @b_2("background")
    val background: BackgroundNetworkData?,
    @b_2("isActiveBadge")
    val isActiveBadge: Boolean,
    @b_2("textColor")
    val textColor: String?,
    @b_2("label")
    val label: String?
)
