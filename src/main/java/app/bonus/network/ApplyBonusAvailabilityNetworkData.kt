/*
 * A Gson model of the response to applying bonuses: whether they can be or already are applied,
 * the error data under the "errorsData" key, and the affected order entries. Fields are private
 * and annotated on the backing field, so Gson fills them by reflection and only the getters expose
 * them.
 */
package app.bonus.network

import com.google.gson.annotations.SerializedName

data class ApplyBonusAvailabilityNetworkData(
    @field:SerializedName("canBeApplied")
    private val canBeApplied: Boolean,
    @field:SerializedName("isApplied")
    private val isApplied: Boolean,
    @field:SerializedName("errorsData")
    private val errorData: BonusErrorNetworkData,
    @field:SerializedName("entries")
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
