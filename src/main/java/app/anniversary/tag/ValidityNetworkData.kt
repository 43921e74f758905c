package app.anniversary.tag

import java.util.Date
import le.b_2

/**
 * from is required; to is nullable, so a missing end Date must be handled.
 */
data class ValidityNetworkData(
    @b_2("from")
    val from: Date,
    @b_2("to")
    val to: Date?
)
