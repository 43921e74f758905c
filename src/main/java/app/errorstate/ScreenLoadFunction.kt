package app.errorstate

import analytics.AnalyticsManager
import app.addresses.usecases.RegionMapper
import app.theme.mapping.SplashActionRunnable
import app.theme.mapping.SplashRepository
import app.theme.mapping.SplashValueRunnable
import app.rx.operators.ValueBox
import bonus.account.BonusAccount
import bonusaccount.BonusAccountRepositoryImpl
import fallback.BonusAccountResultMapper
import loyalty.LoyaltyRepository
import prefetch.PrefetchRepository
import app.address.geocode.RegionRepository
import splash.SplashResultSupplier
import startup.StartUpStepFunction

// kind selects which step of the splash loading flow this function performs
class ScreenLoadFunction(val owner: SplashViewModel, val kind: Int): eh.i_2<Any, Any> {

    /**
     * kind 0 expects a BonusAccount, 1 a Boolean, 2 a ValueBox and any other a List. Any other
     * argument type throws ClassCastException.
     */
    override fun apply(args: Any): Any {
        when (kind) {
            0 -> {
                val bonusAccount = args as BonusAccount
                val cards = bonusAccount.cards
                // The main-card check runs on the account's cards, and the account goes along with
                // the result.
                val isMainCardErrorExist = owner.checkMainCardSelectionRequiredUseCase.execute(cards)
                return oh.g_2(isMainCardErrorExist, BonusAccountResultMapper(bonusAccount, 1), 1)
            }
            1 -> {
                val isAvailable = args as Boolean
                val userState = AnalyticsManager.userState
                // Analytics records the authorization state before any fetch, so it updates for
                // unauthorized users too.
                AnalyticsManager.userState = userState.copy(isAuthorized = isAvailable)
                // The bonus account is requested only when authorized, and its result is handed to
                // kind 0. Otherwise no repository call is made.
                return (if (isAvailable) oh.g_2(
                    (owner.fetchBonusAccountUseCase.repository as BonusAccountRepositoryImpl).getBonusAccount(),
                    ScreenLoadFunction(owner, 0),
                    0
                ) else bh.t_2.g(
                    emptyList<Nothing>()
                ))
            }
            2 -> {
                // runs the start-up sequence, then resolves the splash result
                val splashScreenLoyaltyCardOptional = args as ValueBox
                val startUpUseCase = owner.startUpUseCase
                // Chain order: config refresh, splash action 2, loyalty sync, regions, start-up
                // step 0, splash action 3, prefetch, and finally the splash result. Reordering
                // changes what is ready when the result is built.
                val refreshConfig: bh.a_2 = startUpUseCase.configUseCase.repository.dataSource.refresh()
                val splashRepository = startUpUseCase.splashRepository as SplashRepository
                val prepareAction: bh.a_2 = jh.c_2(SplashActionRunnable(splashRepository, 2), 2)
                val syncChain = refreshConfig.d(prepareAction.m())
                    .d((startUpUseCase.loyaltyRepository as LoyaltyRepository).sync().m())
                // Regions pass through RegionMapper.DEFAULT before StartUpStepFunction kind 1
                // receives them.
                val regions = oh.g_2((startUpUseCase.regionRepository as RegionRepository).getRegions(), RegionMapper.DEFAULT, 1)
                val regionStep = oh.g_2(regions, StartUpStepFunction(startUpUseCase, 1), 0)
                val startUp: bh.a_2 = jh.a_2(5, syncChain.f(regionStep), StartUpStepFunction(startUpUseCase, 0))
                val finishAction: bh.a_2 = jh.c_2(SplashActionRunnable(splashRepository, 3), 2)
                return startUp.d(finishAction.m())
                    .d((owner.prefetchUseCase.repository as PrefetchRepository).prefetch())
                    .h(SplashResultSupplier(20, splashScreenLoyaltyCardOptional, owner))
            }
            else -> {
                // Reached with the screen list zipped in ActionConsumer. Start-up is marked
                // complete before that list moves on to navigation.
                val configs = args as List<*>
                val repository = owner.setIsStartupCompleteUseCase.repository as SplashRepository
                val markCompleted: bh.a_2 = jh.c_2(SplashValueRunnable(repository, true, 2), 2)
                return markCompleted.q(configs)
            }
        }
    }
}
