/*
 * Holds a redemption's id and its redeem value as a Serializable pair.
 */
package app.order3

import java.io.Serializable

data class OrderRedemption(val id: String, val redeemValue: String) : Serializable
