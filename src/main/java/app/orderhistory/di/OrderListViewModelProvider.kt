package app.orderhistory.di

import androidx.appcompat.app.e_2
import androidx.appcompat.widget.v_2
import orders.OrderListTabArguments
import caching.ProviderCache
import dates.DateFormats
import checks.NullChecks
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import app.contract.AppComponent
import dates.DateFormatter
import factories.OrderListFactories
import formatting.OrderTextFormatter
import instore.CustomerInStorePublisher
import java.util.Comparator
import mappers.ContextMapper
import app.settings3.Marker
import orderhistorydeps.OrderHistoryDependenciesImpl
import orderhistorydi.OrderHistoryComponent
import orderhistorydi.OrderHistoryComponentImpl
import orderlist.OrderListViewModel
import patterns.DatePattern
import providers.ValueProvider
import remote.OrdersRemoteDataSource
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment
import text.ContextStringSource
import usecase.GetOrdersHistoryUseCase
import viewmodels.FeatureViewModelFactory

/**
 * Builds the order-list view model for one tab. Each createViewModel call wires a new use case,
 * new mappers and a new factory. Only the two provider fields are set up once, when this object is
 * constructed.
 */
class OrderListViewModelProvider(
    val component: OrderHistoryComponent,
    val fragment: OrderListTabFragment,
    val args: OrderListTabArguments,
    val navController: Marker,
) : OrderListComponent {

    var comparatorProvider: ValueProvider<*> = ProviderCache.memoize(d_2.O)

    var dateFormatProvider: ValueProvider<*> = ProviderCache.memoize(OrderListFactories.dateFormatFactory)

    /**
     * Each `as` below throws ClassCastException if the component, its dependencies or their parent
     * component is another implementation. This provider therefore requires
     * OrderHistoryComponentImpl wired to OrderHistoryDependenciesImpl and AppComponent.
     */
    override fun createViewModel(): OrderListViewModel {
        val componentImpl = component as OrderHistoryComponentImpl
        val screenProvider = (componentImpl.dependencies as OrderHistoryDependenciesImpl).provideScreenProvider()
        val dependencies = componentImpl.dependencies
        val localDataSource = ((dependencies as OrderHistoryDependenciesImpl).parentComponent as AppComponent).ordersLocalDataSource()
        NullChecks.checkProvided(localDataSource)
        // Unlike the local source, which comes from a direct method call, the remote source comes
        // from a provider's get() and is then cast.
        val remoteDataSource = (dependencies.parentComponent as AppComponent).ordersRemoteDataSourceProvider.get() as OrdersRemoteDataSource
        NullChecks.checkProvided(remoteDataSource)
        val getOrdersHistoryUseCase = GetOrdersHistoryUseCase(localDataSource, remoteDataSource)
        val map = v_2(
            componentImpl.applicationContext(),
            OrderTextFormatter(),
            DateFormatter(
                componentImpl.applicationContext(),
                DateFormats.shortDateFormat(),
                c_2.i(DatePattern.ORDER_ITEM_DATE),
                DateFormats.fullDateFormat(),
                DateFormats.shortDateFormat(),
            ),
            OrderTextFormatter(),
            ContextStringSource(componentImpl.applicationContext(), 16),
            ContextStringSource(componentImpl.applicationContext(), 15),
        )
        // remap takes map as its first argument, so map must be built first. Both mappers use the
        // application context, not the fragment.
        val remap = v_2(
            map,
            componentImpl.applicationContext(),
            c_2.i(DatePattern.ORDER_GROUP_DATE),
            c_2.i(DatePattern.STRING_FULL_MONTH_NOMINATIVE),
            c_2.i(DatePattern.FULL_YEAR),
        )
        val mapper = ContextMapper(
            componentImpl.applicationContext(),
            comparatorProvider.get() as Comparator<*>,
        )
        val selvoDorPublisher =
            (dependencies.parentComponent as AppComponent).selvoDorPublisherProvider.get() as CustomerInStorePublisher
        NullChecks.checkProvided(selvoDorPublisher)
        val viewModelFactory = FeatureViewModelFactory(
            fragment,
            args,
            navController,
            screenProvider,
            getOrdersHistoryUseCase,
            remap,
            mapper,
            selvoDorPublisher,
            5,
        )
        val viewModel = e_2(fragment.viewModelStore, viewModelFactory, 0).m(OrderListViewModel::class.java) as OrderListViewModel
        NullChecks.checkResult(viewModel)
        return viewModel
    }
}
