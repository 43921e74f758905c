/*
 * Builds the bonus statistics screen's object graph and hands out its view model. The constructor
 * wires providers once from the DateTimeQuery, the feature dependencies and the marker, ending in
 * delegateProvider. provideViewModel then takes the delegate from that provider and creates a
 * BonusStatisticsViewModel through BonusStatisticsViewModelFactory against the fragment's
 * viewModelStore.
 */
package telretec.di

import app.bonus.statistics.BonusStatisticsViewModel
import app.factories.ComponentFactory
import app.home.HomeFeatureFactory
import app.rx.operators.HexConverter
import app.searchhistory.SearchHistoryFactory
import app.settings3.Marker
import app.statistics3.BaseViewModel
import dependencies.BonusStatisticsDependencies
import device.info.RxUtils
import resources.AdaptiveResourceProvider
import temporal.query.DateTimeQuery
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment

internal class BonusStatisticsComponent(
    dependencies: DateTimeQuery,
    componentDependencies: BonusStatisticsDependencies,
    fragment: BonusStatisticsFragment,
    marker: Marker,
) : BonusStatisticsInjector {

    private val fragment: BonusStatisticsFragment = fragment

    private var viewModelProvider: uf.e_2

    private var factoryProvider: ComponentProvider

    private var presenterProvider: bi.a_2<*>

    private val dependencies: DateTimeQuery

    private var delegateProvider: bi.a_2<*>

    init {
        this.dependencies = dependencies
        // These three fields are assigned before delegateProvider, since HomeFeatureFactory takes
        // them as its first three arguments.
        this.viewModelProvider = uf.e_2.a(marker)
        this.factoryProvider = ComponentProvider(componentDependencies, 5)
        this.presenterProvider = uf.c_2.b(ComponentFactory.of(dependencies))
        val provider = ComponentProvider(componentDependencies, 3)
        val provider2 = ComponentProvider(componentDependencies, 4)
        val provider3 = ComponentProvider(componentDependencies, 6)
        val provider4 = ComponentProvider(componentDependencies, 0)
        val provider5 = ComponentProvider(componentDependencies, 2)
        // provider4 is one instance, shared by this factory and by HomeFeatureFactory's tenth
        // argument.
        val previousQueryFactory = SearchHistoryFactory(provider4, provider5, 17)
        val stringQueryFactory = HexConverter.factory
        this.delegateProvider = uf.c_2.b(
            HomeFeatureFactory(
                this.viewModelProvider,
                this.factoryProvider,
                this.presenterProvider,
                provider,
                provider2,
                provider3,
                SearchHistoryFactory(stringQueryFactory, previousQueryFactory, 18),
                RxUtils.mapper,
                ComponentProvider(componentDependencies, 1),
                provider4,
                AdaptiveResourceProvider.mapper,
                2,
            ),
        )
    }

    override fun provideViewModel(): BonusStatisticsViewModel {
        // The provider's value is cast to BaseViewModel, so any other object makes this throw
        // ClassCastException.
        val delegate = delegateProvider.get() as BaseViewModel
        // The factory gets type 0, the branch that builds BonusStatisticsViewModel, which matches
        // BonusStatisticsViewModel::class.java below. The fragment also serves the factory as its
        // saved-state owner.
        val viewModel = androidx.appcompat.app.e_2(
            fragment.viewModelStore,
            BonusStatisticsViewModelFactory(
                fragment,
                delegate = delegate,
                type = 0,
            ),
            0,
        ).m(BonusStatisticsViewModel::class.java)
        ya.d_2.h(viewModel)
        return viewModel
    }
}
