package app.bonus.network

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

/**
 * A Gson model of the cart's bonus summary: available, applied and limit sums, the nested
 * availability state, optional entries and an optional deep-link button.
 */
data class BonusInfoCartNetworkData(
    @field:SerializedName("availableBonusSum")
    private val availableBonusSum: Double?,
    @field:SerializedName("limit")
    private val limit: Int?,
    @field:SerializedName("appliedBonusLimitSum")
    private val appliedBonusLimitSum: Double?,
    @field:SerializedName("limitRubles")
    private val limitRubles: Double?,
    @field:SerializedName("appliedBonusSum")
    private val appliedBonusSum: Double?,
    @field:SerializedName("bonusAvailability")
    private val bonusAvailability: BonusAvailabilityNetworkData,
    @field:SerializedName("entries")
    private val entries: List<BonusOrderEntryNetworkData>?,
    @field:SerializedName("deepLink")
    private val deepLink: ButtonNetworkData?
) {
    /**
     * Kept apart from getAppliedBonusSum because the JSON carries both "appliedBonusLimitSum" and
     * "appliedBonusSum".
     */
    fun getAppliedBonusLimitSum(): Double? {
        return appliedBonusLimitSum
    }

    fun getAppliedBonusSum(): Double? {
        return appliedBonusSum
    }

    fun getAvailableBonusSum(): Double? {
        return availableBonusSum
    }

    /**
     * The availability block is typed non-null, while most other summary values here are nullable.
     */
    fun getBonusAvailability(): BonusAvailabilityNetworkData {
        return bonusAvailability
    }

    fun getDeepLink(): ButtonNetworkData? {
        return deepLink
    }

    /**
     * Nullable here, whereas ApplyBonusAvailabilityNetworkData declares its entries list as
     * non-null.
     */
    fun getEntries(): List<BonusOrderEntryNetworkData>? {
        return entries
    }

    /**
     * The limit is an Int, while limitRubles is a Double, and both may be absent.
     */
    fun getLimit(): Int? {
        return limit
    }

    fun getLimitRubles(): Double? {
        return limitRubles
    }
}
