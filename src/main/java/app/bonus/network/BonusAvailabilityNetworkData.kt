/*
 * A Gson model of bonus availability: the applied and applicable flags, an optional bonus sum, and
 * error data read from the "errorsData" key. Private fields are filled by reflection and exposed
 * through plain getters.
 */
package app.bonus.network

import com.google.gson.annotations.SerializedName

data class BonusAvailabilityNetworkData(
    @field:SerializedName("isApplied")
    private val isApplied: Boolean,
    @field:SerializedName("bonusSum")
    private val bonusSum: Int?,
    @field:SerializedName("canBeApplied")
    private val canBeApplied: Boolean,
    @field:SerializedName("errorsData")
    private val errorData: BonusErrorNetworkData
) {
    /**
     * Null when the response has no bonus sum, so callers must handle its absence.
     */
    fun getBonusSum(): Int? {
        return bonusSum
    }

    fun getCanBeApplied(): Boolean {
        return canBeApplied
    }

    fun getErrorData(): BonusErrorNetworkData {
        return errorData
    }

    fun getIsApplied(): Boolean {
        return isApplied
    }
}
