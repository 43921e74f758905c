package loyalty.levels2

import io.reactivex.rxjava3.core.Flowable
import app.product6.FunctionMapper
import location.mapping.ResultMapper
import app.feature.FeatureSource
import loyalty.LoyaltyRepository

class LoyaltyLevelMapper(private val loyaltyLevelRepository: FeatureSource) {

    // Loads the levels from the repository and maps them in two steps.
    fun observeLevels(): Flowable<*> {
        val levels = (loyaltyLevelRepository as LoyaltyRepository).getLoyaltyLevels().map(ResultMapper.LOYALTY_LEVELS)
        // The second stage wraps the first stage's result rather than the raw repository value.
        return levels.map(FunctionMapper.LOYALTY_LEVELS)
    }
}
