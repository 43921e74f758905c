/*
 * Reduces UserPointsNetworkData to an Option made of the stamp amount, the bonus amount and a flag
 * derived from the stamp status.
 */
package app.mapping6

import app.user.model.Option
import app.checkout.network.StampInfo
import app.checkout.network.UserPointsNetworkData

object SourceMapper {
    fun map(
        source: UserPointsNetworkData
    ): Option {
        val bonusAmount = source.bonusAmount
        val stampAmount = source.stampAmount
        val stampInfo = source.stampInfo
        // Stamp amount comes before bonus amount. The flag is false only when stampInfo exists
        // with status INACTIVE, so stampInfo = null gives true.
        return Option(stampAmount, bonusAmount, stampInfo?.status != StampInfo.Status.INACTIVE)
    }
}
