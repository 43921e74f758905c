/*
 * Serializable subscription record pairing an icon and short offer with an id and order.
 */
package app.subscriptions

import app.content.Icon
import java.io.Serializable
import offer.model.ShortOffer

data class Subscription(
    val id: String,
    val icon: Icon,
    val order: Int,
    val shortOffer: ShortOffer
) : Serializable
