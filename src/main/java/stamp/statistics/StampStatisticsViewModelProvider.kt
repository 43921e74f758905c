/*
 * Hand-assembles the dependencies of the stamp statistics screen and creates its presenter.
 * Constructor arguments are wrapped as providers, and init combines them into a memoized
 * ViewModelDelegateFactory. createViewModel then takes the delegate, wraps it together with the
 * fragment in a BonusStatisticsViewModelFactory, and obtains the presenter using the fragment's
 * viewModelStore.
 */
package stamp.statistics

import androidx.appcompat.app.e_2
import base.BaseDefaults
import bonusdefaults.BonusDefaults
import telretec.di.BonusStatisticsViewModelFactory
import telretec.di.ViewModelDependency
import common.CommonDefaults
import app.factories.ComponentFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import delegates.ViewModelDelegateFactory
import dependencies.StampStatisticsDependencies
import javax.inject.Provider
import navigation.NavigationController
import providers.CombinedFactory
import provision.ProvisionChecks
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import app.stamp.statistics.StampStatisticsPresenter
import statistics.StatisticsDependency
import viewmodeldelegate.ViewModelDelegate

class StampStatisticsViewModelProvider(
    val dependencies: StampStatisticsDependencies,
    statisticsDependency: StatisticsDependency,
    val fragment: StampStatisticsFragment,
    navController: NavigationController,
) : StampStatisticsProvider {

    /**
     * InstanceFactory.create wraps the given controller in a provider whose get returns that same
     * instance.
     */
    var navControllerProvider = InstanceFactory.create(navController)

    var viewModelDependency = ViewModelDependency(statisticsDependency, 12)
    /**
     * DoubleCheck.provider caches the first get result, so every consumer of this provider shares
     * one component factory.
     */
    var viewModelFactory = DoubleCheck.provider(ComponentFactory.of(dependencies))
    /**
     * Declared without an initializer, so init must assign it before any call to createViewModel.
     */
    var viewModelDelegateProvider: Provider<ViewModelDelegate>

    init {
        // The same provider instance is passed both inside the combined factory and directly
        val sharedDependency = ViewModelDependency(statisticsDependency, 7)
        // Memoized with DoubleCheck, so each createViewModel call on this object reuses the same
        // ViewModelDelegate instead of building a new one.
        viewModelDelegateProvider = DoubleCheck.provider(
            ViewModelDelegateFactory(
                navControllerProvider,
                viewModelDependency,
                viewModelFactory,
                ViewModelDependency(statisticsDependency, 10),
                ViewModelDependency(statisticsDependency, 11),
                ViewModelDependency(statisticsDependency, 13),
                CombinedFactory(
                    BonusDefaults.factory,
                    CombinedFactory(sharedDependency, ViewModelDependency(statisticsDependency, 9), 17),
                    18
                ),
                CommonDefaults.factory,
                ViewModelDependency(statisticsDependency, 8),
                sharedDependency,
                BaseDefaults.factory,
                2
            )
        )
    }

    override fun createViewModel(): StampStatisticsPresenter {
        // The first call builds the whole delegate graph, and later calls return the cached
        // instance.
        val viewModelDelegate = viewModelDelegateProvider.get()
        // The presenter is passed to ProvisionChecks.checkProvided and then returned unchanged by
        // also.
        return viewModelDelegate
            .let { parentViewModel -> BonusStatisticsViewModelFactory(fragment, parentViewModel, 1) }
            .let { factory -> e_2(fragment.viewModelStore, factory, 0).m(StampStatisticsPresenter::class.java) }
            .also { presenter -> ProvisionChecks.checkProvided(presenter) }
    }
}
