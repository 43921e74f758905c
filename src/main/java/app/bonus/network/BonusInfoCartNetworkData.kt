package app.bonus.network

import app.anniversary.tag.ButtonNetworkData
import le.b_2

/**
 * Cart-level bonus info. Every scalar and the entries list may be null, so an absent value differs
 * from an empty one; only bonusAvailability is required.
 */
data class BonusInfoCartNetworkData(
    @field:b_2("availableBonusSum")
    private val availableBonusSum: Double?,
    @field:b_2("limit")
    private val limit: Int?,
    @field:b_2("appliedBonusLimitSum")
    private val appliedBonusLimitSum: Double?,
    @field:b_2("limitRubles")
    private val limitRubles: Double?,
    @field:b_2("appliedBonusSum")
    private val appliedBonusSum: Double?,
    @field:b_2("bonusAvailability")
    private val bonusAvailability: BonusAvailabilityNetworkData,
    @field:b_2("entries")
    private val entries: List<BonusOrderEntryNetworkData>?,
    @field:b_2("deepLink")
    private val deepLink: ButtonNetworkData?
) {
    fun getAppliedBonusLimitSum(): Double? {
        return appliedBonusLimitSum
    }

    fun getAppliedBonusSum(): Double? {
        return appliedBonusSum
    }

    fun getAvailableBonusSum(): Double? {
        return availableBonusSum
    }

    fun getBonusAvailability(): BonusAvailabilityNetworkData {
        return bonusAvailability
    }

    fun getDeepLink(): ButtonNetworkData? {
        return deepLink
    }

    fun getEntries(): List<BonusOrderEntryNetworkData>? {
        return entries
    }

    /**
     * limit is an Int, while the other sums and limits are nullable Doubles.
     */
    fun getLimit(): Int? {
        return limit
    }

    fun getLimitRubles(): Double? {
        return limitRubles
    }
}
