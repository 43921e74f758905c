package redeemcatalogdi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.amount.reducer.CombinedAmountReducer
import app.amount.reducer.CombinedReducer
import app.amount.reducer.EntryAmountChangedReducer
import app.amount.reducer.ModeReducer
import app.amount.reducer.RedeemCatalogReducer
import app.bonus2.BonusContext
import app.bonus2.BonusMappers
import app.bonus2.BonusSourceMapper
import app.cart.usecase.CartChangeSource
import app.cart.usecase.CartGateway
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.productcard2.QuantityUnitFactory
import app.redeem.reducer.DataActionReducer
import app.redeem2.CartBonusViewModel
import dagger.internal.DoubleCheck
import javax.inject.Provider
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import ru.av.vkusomania.App

/**
 * The bonus redeem catalogue's graph, one per fragment, over the app graph (the tree's `app.redeem.RedeemCatalogComponent`
 * builds the same from the shrunk provider factories, which are absent): the view model from the fragment's store.
 */
class RedeemCatalogComponentImpl(
    val fragment: RedeemCatalogFragment,
    val arguments: RedeemCatalogScreenArguments,
) {
    private val dependencies get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    val errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    /** Built on the first call, then the same from the fragment's store. */
    fun createViewModel(): CartBonusViewModel {
        val cartRepository = dependencies.cartRepositoryProvider.get()
        val context = fragment.requireContext().applicationContext
        val quantityUnitFactory = QuantityUnitFactory(context)
        val bonusMappers = BonusMappers(BonusContext(context, quantityUnitFactory), BonusSourceMapper())
        // The amounts' reducer: an entry's count, the limit selector's step, and applying (started, then finished).
        val applyReducer = CombinedReducer(ModeReducer(0), RedeemCatalogReducer(BonusSourceMapper(), bonusMappers, arguments))
        val reducer = CombinedAmountReducer(EntryAmountChangedReducer(quantityUnitFactory), ModeReducer(1), applyReducer)
        val navController = fragment.requireNavigationControllerAny()
        val errorHandler = errorHandlerProvider.get()
        return ViewModelProvider(
            fragment.viewModelStore,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = CartBonusViewModel(
                    SavedStateHandle(),
                    errorHandler,
                    CartGateway(cartRepository),
                    bonusMappers,
                    DataActionReducer(reducer),
                    CartChangeSource(cartRepository),
                    navController,
                    arguments,
                ) as T
            },
        )[CartBonusViewModel::class.java]
    }
}
