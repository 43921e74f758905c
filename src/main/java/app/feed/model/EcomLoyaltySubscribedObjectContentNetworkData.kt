package app.feed.model

import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/**
 * The step levels and the plain image string are required. The optimizedImage, tags and
 * offerCompleted fields may all be absent.
 */
data class EcomLoyaltySubscribedObjectContentNetworkData(
    @b_2("header") val header: String,
    @b_2("tag") val tag: TagNetworkData?,
    @b_2("image") val image: String,
    @b_2("optimizedImage") val optimizedImage: OptimizedImageNetworkData?,
    @b_2("textBelowHeader") val textBelowHeader: String,
    @b_2("currentStepLevel") val currentStepLevel: Int,
    @b_2("maxStepLevel") val maxStepLevel: Int,
    @b_2("tags") val tags: List<TagNetworkData>?,
    @b_2("offerCompleted") val offerCompleted: Boolean?
)
