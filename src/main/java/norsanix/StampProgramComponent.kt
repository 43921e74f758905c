/*
 * Builds the stamp program screen's view model by hand. It pulls repositories out of the app
 * component, wraps them in use cases and an interactor, adds mappers created locally, and passes
 * everything to a view model factory. The view model is then obtained through the fragment's view
 * model store with that factory, cast, and checked before it is returned. Nothing is built until
 * viewModel() is called, and each call creates every repository wrapper, use case, mapper and
 * factory again.
 */
package norsanix

import appcomponent.AppComponentImpl
import authstate.AuthStateUseCase
import dates.DateFormats
import formatting.TextFormatter
import injection.NullChecks
import navigation.StampProgramNavigator
import productcards.ProductCardMapper
import productsearch.GetProductByIdsUseCase
import obrorix.GetPromoDetailsUseCase
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import app.model2.StampProgramScreenArguments
import screenproviders.ScreenProviderHolder
import stampdependencies.StampProgramDependencies
import stampdependencies.StampProgramDependenciesImpl
import stampfactory.StampProgramViewModelFactory
import stampmapping.StampProgramMapper
import stampproductmapping.StampProductsMapper
import stampproducts.StampProductsInteractor
import stampproducts.SyncStampProductsUseCase
import app.stamp.StampProgramViewModel
import userpoints.GetUserPointsUseCase
import usertheme.GetUserThemeUseCase

/**
 * Holds the fragment, arguments and navigator only to forward them to the factory; dependencies is
 * the sole source of the repositories and the screen provider.
 */
class StampProgramComponent(
    val dependencies: StampProgramDependencies,
    val fragment: StampProgramFragment,
    val arguments: StampProgramScreenArguments,
    val navigator: StampProgramNavigator,
) : StampProgramViewModelCreator {

    override fun viewModel(): StampProgramViewModel {
        // Both casts expect these concrete types. Any other StampProgramDependencies
        // implementation fails here with a ClassCastException.
        val dependenciesImpl = dependencies as StampProgramDependenciesImpl
        // The screen dependencies must also be a ScreenProviderHolder, otherwise this cast throws
        // ClassCastException too.
        val screenProvider = (dependenciesImpl.screenDependencies as ScreenProviderHolder).screenProvider()
        NullChecks.checkFromComponent(screenProvider)
        val appComponent = dependenciesImpl.appComponent as AppComponentImpl

        val promoRepository = appComponent.promoRepository()
        NullChecks.checkFromComponent(promoRepository)
        val stampProductsRepository = appComponent.stampProductsRepository()
        NullChecks.checkFromComponent(stampProductsRepository)
        val productRepository = appComponent.productRepository()
        NullChecks.checkFromComponent(productRepository)
        val catalogRepository = appComponent.catalogRepository()
        NullChecks.checkFromComponent(catalogRepository)
        // The interactor joins the stamp product, product and catalog repositories. It must exist
        // before GetPromoDetailsUseCase, which takes it as its second argument.
        val stampProductsInteractor =
            StampProductsInteractor(stampProductsRepository, productRepository, catalogRepository)
        val getPromoDetailsUseCase = GetPromoDetailsUseCase(promoRepository, stampProductsInteractor)

        // productRepository() is called again here rather than reusing the local above;
        // stampProductsRepository() and loyaltyRepository() are called a second time the same way
        // further down.
        val productRepositoryForIds = appComponent.productRepository()
        NullChecks.checkFromComponent(productRepositoryForIds)
        val getProductByIdsUseCase = GetProductByIdsUseCase(productRepositoryForIds)

        val authRepository = appComponent.authRepository()
        NullChecks.checkFromComponent(authRepository)
        val authStateUseCase = AuthStateUseCase(authRepository)

        val userThemeRepository = appComponent.userThemeRepository()
        NullChecks.checkFromComponent(userThemeRepository)
        val getUserThemeUseCase = GetUserThemeUseCase(userThemeRepository)

        val loyaltyRepository = appComponent.loyaltyRepository()
        NullChecks.checkFromComponent(loyaltyRepository)
        val stampProductsRepositoryForSync = appComponent.stampProductsRepository()
        NullChecks.checkFromComponent(stampProductsRepositoryForSync)
        val syncStampProductsUseCase = SyncStampProductsUseCase(loyaltyRepository, stampProductsRepositoryForSync)

        val loyaltyRepositoryForPoints = appComponent.loyaltyRepository()
        NullChecks.checkFromComponent(loyaltyRepositoryForPoints)
        val getUserPointsUseCase = GetUserPointsUseCase(loyaltyRepositoryForPoints)

        // The mappers need nothing from the app component: StampProgramMapper takes a text
        // formatter and the display date format, and StampProductsMapper wraps a
        // ProductCardMapper.
        val textFormatter = TextFormatter()
        val dateFormat = DateFormats.displayDateFormat()
        val stampProgramMapper = StampProgramMapper(textFormatter, dateFormat)
        val productCardMapper = ProductCardMapper()
        val stampProductsMapper = StampProductsMapper(productCardMapper)

        // Arguments are positional and must follow the order of the factory constructor's
        // parameters.
        val factory = StampProgramViewModelFactory(
            fragment,
            arguments,
            navigator,
            screenProvider,
            getPromoDetailsUseCase,
            getProductByIdsUseCase,
            authStateUseCase,
            getUserThemeUseCase,
            syncStampProductsUseCase,
            getUserPointsUseCase,
            stampProgramMapper,
            stampProductsMapper,
        )

        // The view model is scoped to the fragment's view model store.
        val viewModelStore = fragment.viewModelStore
        // The store and factory go to e_2 and the class goes to m. The result is cast to
        // StampProgramViewModel, so any other returned type throws ClassCastException.
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(StampProgramViewModel::class.java) as StampProgramViewModel
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
