package app.bonus.network

import le.b_2

data class BonusAvailabilityNetworkData(
    @field:b_2("isApplied")
    private val isApplied: Boolean,
    @field:b_2("bonusSum")
    private val bonusSum: Int?,
    @field:b_2("canBeApplied")
    private val canBeApplied: Boolean,
    @field:b_2("errorsData")
    private val errorData: BonusErrorNetworkData
) {
    /**
     * bonusSum is the only nullable field here, so callers must handle null whatever the boolean
     * flags say.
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
