package app.loyalty

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import loyalty.LoyaltyRepository
import app.bonus4.BonusStepMapper
import loyaltydata.LoyaltyRepositoryImpl
import app.checkout.StepMapper
import io.reactivex.rxjava3.core.Completable
import reactive.EventProcessor
import loyalty.BonusRepository
import app.feature.FeatureSource
import app.common.ConstantSupplier

class LoyaltyStateSource(
    val authRepository: AuthRepository,
    val loyaltyLevelRepository: FeatureSource,
    val loyaltyRepository: BonusRepository,
) {

    /**
     * The auth state arrives as t1, which COMBINE_LEVELS never reads. Only the account and the
     * levels decide the emitted state.
     */
    fun observeLoyaltyState(): EventProcessor<Any> {
        // These casts need the concrete Impl classes. Any other implementation throws
        // ClassCastException here.
        val authStateProcessor =

            (authRepository as AuthRepositoryImpl).authState

        val bonusRepository = loyaltyRepository as LoyaltyRepositoryImpl

        // Each stream gets its own fallback supplier: FallbackSource(0) for the account and
        // FallbackSource(1) for the levels.
        val bonusAccountProcessor =

            Completable(
                bonusRepository.accountCache.changes
                    .switchMap(BonusStepMapper(bonusRepository, 2)),
                ConstantSupplier(FallbackSource(0)),
                2
            )

        val levelsProcessor =

            Completable(
                Completable(
                    (loyaltyLevelRepository as LoyaltyRepository).observeLoyaltyLevels(),
                    StepMapper.levelsMapper,
                    1
                ),
                ConstantSupplier(FallbackSource(1)),
                2
            )

        // Argument order sets t1, t2 and t3 of the combiner. Swapping them breaks its casts.
        return EventProcessor
            .combineLatest(
                authStateProcessor,
                bonusAccountProcessor,
                levelsProcessor,
                LoyaltyCombiner.COMBINE_LEVELS
            )
    }
}
