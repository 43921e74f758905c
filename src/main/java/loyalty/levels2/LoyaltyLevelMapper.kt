package loyalty.levels2

import io.reactivex.rxjava3.core.Flowable
import app.loyalty.level.LoyaltyStatus
import app.rx.operators.ValueBox
import bonus.account.ContentItemWrapper
import app.feature.FeatureSource
import loyalty.LoyaltyRepository

class LoyaltyLevelMapper(private val loyaltyLevelRepository: FeatureSource) {

    // Loads the levels from the repository and maps them in two steps (the merged location.mapping.ResultMapper's kind 3
    // and app.product6.FunctionMapper's kind 8): the current level, then the user's theme made from it.
    fun observeLevels(): Flowable<ContentItemWrapper> {
        val levels = (loyaltyLevelRepository as LoyaltyRepository).observeLoyaltyLevels()
            .map { box -> ValueBox(box.value?.firstOrNull { it.status == LoyaltyStatus.CURRENT }) }
        // The second stage wraps the first stage's result rather than the raw repository value.
        return levels.map { ContentItemWrapper(it.value) }
    }
}
