package app.bonus.network

import le.b_2

/**
 * Unlike BonusAvailabilityNetworkData, this carries entries and no bonus sum; the annotation
 * string for errorData is "errorsData".
 */
data class ApplyBonusAvailabilityNetworkData(
    @field:b_2("canBeApplied")
    private val canBeApplied: Boolean,
    @field:b_2("isApplied")
    private val isApplied: Boolean,
    @field:b_2("errorsData")
    private val errorData: BonusErrorNetworkData,
    @field:b_2("entries")
    private val entries: List<BonusOrderEntryNetworkData>
) {
    fun getCanBeApplied(): Boolean {
        return canBeApplied
    }

    fun getEntries(): List<BonusOrderEntryNetworkData> {
        return entries
    }

    fun getErrorData(): BonusErrorNetworkData {
        return errorData
    }

    fun getIsApplied(): Boolean {
        return isApplied
    }
}
