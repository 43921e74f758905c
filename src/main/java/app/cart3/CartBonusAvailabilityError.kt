/*
 * Pairs an error header and body with a BonusAvailabilityErrorCode.
 */
package app.cart3

import java.io.Serializable

data class CartBonusAvailabilityError(
    val errorHeader: String,
    val errorBody: String,
    val errorCode: BonusAvailabilityErrorCode
) : Serializable
