package loyalty.levels2

import app.product6.FunctionMapper
import rx.operators.e0_2
import location.mapping.ResultMapper
import loyalty.LoyaltyRepository

class LoyaltyLevelMapper(private val loyaltyLevelRepository: LoyaltyRepository) {

    // Loads the levels from the repository and maps them in two steps.
    fun getLevels(): e0_2 {
        val levels = e0_2(loyaltyLevelRepository.getLoyaltyLevels(), ResultMapper.LOYALTY_LEVELS, 1)
        // The second stage wraps the first stage's result rather than the raw repository value.
        return e0_2(levels, FunctionMapper.LOYALTY_LEVELS, 1)
    }
}
