package loyalty.levels2

import io.reactivex.rxjava3.core.Flowable
import app.product6.FunctionMapper
import location.mapping.ResultMapper
import loyalty.LoyaltyRepository

class LoyaltyLevelMapper(private val loyaltyLevelRepository: LoyaltyRepository) {

    // Loads the levels from the repository and maps them in two steps.
    fun getLevels(): Flowable<*> {
        val levels = loyaltyLevelRepository.getLoyaltyLevels().map(ResultMapper.LOYALTY_LEVELS)
        // The second stage wraps the first stage's result rather than the raw repository value.
        return levels.map(FunctionMapper.LOYALTY_LEVELS)
    }
}
