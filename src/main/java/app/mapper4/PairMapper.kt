/*
 * Copies the from and to values of validity data into a Validity.
 */
package app.mapper4

import app.anniversary.tag.ValidityNetworkData
import app.content.Validity

object PairMapper {
    fun toPair(networkData: ValidityNetworkData): Validity = Validity(
        networkData.from,
        networkData.to
    )
}
