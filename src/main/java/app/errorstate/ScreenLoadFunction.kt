/*
 * Rx mapping function for splash loading steps, each kind turning its input into a Single. Kind 1
 * records authorization and, when authorized, fetches the bonus account and maps it through kind
 * 0, which checks main-card selection. Kind 2 runs the health check, settings, loyalty and region
 * start-up, then prefetch, and ends in the splash result. Other kinds mark start-up complete and
 * pass their list on.
 */
package app.errorstate

import analytics.AnalyticsManager
import app.addresses.usecases.RegionMapper
import app.theme.mapping.SplashActionRunnable
import app.theme.mapping.SplashRepository
import app.theme.mapping.SplashValueRunnable
import app.rx.operators.ValueBox
import bonus.account.BonusAccount
import app.domain.BonusAccountRepository as BonusAccountRepositoryImpl
import fallback.BonusAccountResultMapper
import loyalty.LoyaltyRepository
import prefetch.PrefetchRepository
import app.address.geocode.RegionRepository
import splash.SplashResultSupplier
import app.addresses.usecases.RegionMapper as StartUpStepFunction
import address.Region
import concurrent.zip.MappedSingle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

// kind selects which step of the splash loading flow this function performs
internal class ScreenLoadFunction(val owner: SplashViewModel, val kind: Int): io.reactivex.rxjava3.functions.Function<Any, Any> {

    override fun apply(args: Any): Any {
        when (kind) {
            0 -> {
                val bonusAccount = args as BonusAccount
                val cards = bonusAccount.cards
                val isMainCardErrorExist = owner.checkMainCardSelectionRequiredUseCase.execute(cards)
                // The main-card check result is mapped together with the bonus account it came
                // from.
                return MappedSingle(isMainCardErrorExist, BonusAccountResultMapper(bonusAccount, 1), 1)
            }
            1 -> {
                val isAvailable = args as Boolean
                val userState = AnalyticsManager.getUserState()
                // Analytics state is updated before branching, so it reflects both outcomes.
                AnalyticsManager.setUserState(userState.copy(isAuthorized = isAvailable))
                // Unauthorized users get an empty list in place of the bonus account result.
                return (if (isAvailable) MappedSingle(
                    (owner.fetchBonusAccountUseCase.repository as BonusAccountRepositoryImpl).getBonusAccount(),
                    ScreenLoadFunction(owner, 0),
                    0
                ) else Single.just(
                    emptyList<Nothing>()
                ))
            }
            2 -> {
                // runs the start-up sequence, then resolves the splash result
                val splashScreenLoyaltyCardOptional = args as ValueBox<*>
                val startUpUseCase = owner.startUpUseCase
                val refreshConfig: Completable = startUpUseCase.healthCheckRepository.healthCheckNetworkSource.healthCheckApi.checkHealth()
                val splashRepository = startUpUseCase.settingsRepository as SplashRepository
                val prepareAction: Completable = Completable.fromAction(SplashActionRunnable(splashRepository, 2))
                // A health-check failure fails the whole chain, while errors from the prepare
                // action and the loyalty sync are swallowed.
                val syncChain = refreshConfig.andThen(prepareAction.onErrorComplete())
                    .andThen((startUpUseCase.loyaltyLevelRepository as LoyaltyRepository).syncLoyaltyLevels().onErrorComplete())
                val regions = MappedSingle((startUpUseCase.regionsRepository as RegionRepository).fetchRegionsOnce(), RegionMapper.DEFAULT, 1)
                val regionStep = MappedSingle(regions, StartUpStepFunction(startUpUseCase, 1), 0)
                // The region fetch runs only after the sync chain; its mapped value must be a
                // Region, otherwise the cast fails the chain.
                val startUp: Completable = syncChain.andThen(regionStep).flatMapCompletable { StartUpStepFunction(startUpUseCase, 0).apply(it as Region) as Completable }
                val finishAction: Completable = Completable.fromAction(SplashActionRunnable(splashRepository, 3))
                // Finish-action errors are ignored, prefetch is skipped when the repository is
                // null, and the supplier gives the value emitted once everything completes.
                return startUp.andThen(finishAction.onErrorComplete())
                    .andThen((owner.fetchTrustedHostsUseCase.repository as PrefetchRepository?)?.prefetch() ?: Completable.complete())
                    .toSingle(SplashResultSupplier(20, splashScreenLoyaltyCardOptional, owner))
            }
            else -> {
                val configs = args as List<*>
                val repository = owner.setIsStartupCompleteUseCase.repository as SplashRepository
                val markCompleted: Completable = Completable.fromAction(SplashValueRunnable(repository, true, 2))
                // Start-up is marked complete before the same list is emitted.
                return markCompleted.toSingleDefault(configs)
            }
        }
    }
}
