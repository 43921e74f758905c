/*
 * Records one accrual's id, name, amount and type, and is Java-serializable.
 */
package app.order3

import java.io.Serializable

data class OrderAccrual(
    val id: String,
    val name: String,
    val amount: Double,
    val type: AccrualType
) : Serializable
