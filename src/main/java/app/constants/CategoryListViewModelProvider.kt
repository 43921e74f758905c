package app.constants

import androidx.lifecycle.ViewModelStore
import catalogdi.ParentComponent
import catalogdi.ParentComponentImpl
import app.product.wiring.DataRepositories
import app.categorylist.CategoryListScreenArguments
import promo.PromoCategoryMappers
import app.category2.CategoryListViewModel
import categoryresources.ContextHolder
import contextmapping.ContextMapper
import app.delivery.DeliveryTypeInfoProvider
import app.contract.AppComponent
import holders.ProcessorFactory
import app.settings3.Marker
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment
import profile4.SettingsHolder
import v4.NavigationFactories

class CategoryListViewModelProvider(
    val r: ParentComponent,
    val fragment: CategoryListFragment,
    val args: CategoryListScreenArguments
) : CategoryListComponent {

    /**
     * navController comes from this provider rather than from the caller, and provideViewModel
     * casts it to Marker.
     */
    var navControllerProvider = dagger.internal.DoubleCheck.provider(NavigationFactories.navControllerFactory)

    override fun provideViewModel(): CategoryListViewModel {
        // Throws ClassCastException unless r is a ParentComponentImpl.
        val component = r as ParentComponentImpl
        val categoriesUseCase = component.categoriesProvider.get() as DataRepositories
        dagger.internal.Preconditions.checkNotNullFromProvides(categoriesUseCase)
        val getUserThemeUseCase = component.loyaltyLevelMapper()
        val context = component.context()
        // contextHolder and contextMapper are each built from their own component.context() read,
        // then combined into categoryBlocksMapper.
        val contextHolder = ProcessorFactory(ContextHolder(context))
        val contextMapper = ProcessorFactory(ContextMapper(component.context(), 9))
        val categoryBlocksMapper = PromoCategoryMappers(contextHolder, contextMapper)
        val navController = navControllerProvider.get() as Marker
        val coreComponent = component.coreComponent
        // This cast smart-casts the local coreComponent to AppComponent, and deliveryRepository()
        // below depends on that, so it must come first.
        val userRepository = (coreComponent as AppComponent).userRepository()
        dagger.internal.Preconditions.checkNotNullFromProvides(userRepository)
        val observeUserAdultUseCase = SettingsHolder(userRepository)
        val deliveryRepository = coreComponent.deliveryRepository()
        dagger.internal.Preconditions.checkNotNullFromProvides(deliveryRepository)
        val observeSelectedDeliveryTypeUseCase = DeliveryTypeInfoProvider(deliveryRepository)
        val screenProvider = component.screenProvider()
        val argumentsMapper = CategoryListModule.argumentsMapper
        // This constructor fixes screenId to 0, so the factory only creates a
        // CategoryListViewModel. The class requested from the store must match.
        val factory = ScreenViewModelFactory(
            fragment,
            categoriesUseCase,
            observeUserAdultUseCase,
            categoryBlocksMapper,
            observeSelectedDeliveryTypeUseCase,
            navController,
            screenProvider,
            getUserThemeUseCase,
            args,
        )
        val viewModelStore: ViewModelStore = fragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(CategoryListViewModel::class.java) as CategoryListViewModel
        dagger.internal.Preconditions.checkNotNullFromComponent(viewModel)
        return viewModel
    }
}
