/*
 * Builds a stream of loyalty state by combining auth state, the bonus account and the loyalty
 * levels with LoyaltyCombiner.COMBINE_LEVELS. The casts to AuthRepositoryImpl,
 * app.bonus4.BonusRepository and LoyaltyRepository throw ClassCastException if other
 * implementations are injected.
 */
package app.loyalty

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import loyalty.LoyaltyRepository
import app.bonus4.BonusStepMapper
import app.rx.operators.ValueBox
import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Flowable
import loyalty.BonusRepository
import app.feature.FeatureSource

class LoyaltyStateSource(
    val authRepository: AuthRepository,
    val loyaltyLevelRepository: FeatureSource,
    val loyaltyRepository: BonusRepository,
) {

    fun observeLoyaltyState(): Flowable<Any> {
        val authStateProcessor =

            (authRepository as AuthRepositoryImpl).authState

        // Each account change switches to the stream BonusStepMapper builds, and the previous
        // inner stream is dropped.
        val bonusRepository = loyaltyRepository as app.bonus4.BonusRepository

        // Each stream gets its own fallback: an empty box for the account and no levels for the
        // levels.
        val bonusAccountProcessor =

            bonusRepository.bonusMemorySource.changes
                .switchMap(BonusStepMapper<ValueBox<BonusAccount?>, Flowable<ValueBox<BonusAccount?>>>(bonusRepository, 2))
                .onErrorReturnItem(ValueBox(null))

        val levelsProcessor =

            (loyaltyLevelRepository as LoyaltyRepository).observeLoyaltyLevels()
                .map { it.value }
                .onErrorReturnItem(emptyList())

        // combineLatest emits once all three streams have emitted, then again on each change.
        // Because COMBINE_LEVELS ignores its first argument, auth state only affects when a value
        // is emitted. A failing stream is replaced by its fallback item, so the last values from
        // the other two are still combined.
        return Flowable
            .combineLatest(
                authStateProcessor,
                bonusAccountProcessor,
                levelsProcessor,
                LoyaltyCombiner.COMBINE_LEVELS
            )
    }
}
