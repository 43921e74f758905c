/*
 * One part of a hybrid offer with an optional dateFrom to dateTo window, and nothing checks the
 * order of the two dates; serializing it also serializes icon and productCarousel.
 */
package app.loyalty3

import app.content.Icon
import java.io.Serializable
import java.util.Date

data class HybridOfferPart(
    val id: String,
    val header: String,
    val backgroundImageUrl: String?,
    val descriptionText: String?,
    val icon: Icon,
    val dateFrom: Date?,
    val dateTo: Date?,
    val isSubscribed: Boolean,
    val needChoice: Boolean,
    val productCarousel: Action2?
) : Serializable
