/*
 * Supplies the bonus offer screen's view model, scoped to the fragment's view model store. Each
 * read of viewModel takes the cart repository from the app component behind the dependencies and
 * wraps it in the available-bonuses use case. It also takes an error handler from a provider made
 * at construction, then hands e_2 the store and a saved-state factory that builds
 * BonusOfferViewModel.
 */
package valvato

import androidx.appcompat.app.e_2
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.checkout.GetAvailableBonusesUseCase2
import app.contract.AppComponent
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.settings3.Marker
import bonusofferdi.BonusOfferComponentHolder
import bonusofferdi.BonusOfferDependencies
import bonusoffermodel.BonusOfferViewModel
import bonusvalue.BonusValueStateMapper
import provision.Provider2
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import temporal.query.DateTimeQuery
import uf.c_2
import ya.d_2

public class BonusOfferViewModelProvider(
    @JvmField val context: DateTimeQuery,
    @JvmField val dependencies: BonusOfferDependencies,
    @JvmField val fragment: BonusOfferFragment,
    @JvmField val navController: Marker
) : BonusOfferScreenProvider {

    /**
     * Built once per provider from the DateTimeQuery context, and every read of viewModel calls
     * get on it.
     */
    @JvmField
    var errorHandlerProvider: Provider2<ErrorHandler> =
        c_2.b(ComponentFactory.of(context))

    override val viewModel: BonusOfferViewModel
        get() {
            // Both casts throw ClassCastException if the dependencies or their component are of
            // another type.
            val component = dependencies as BonusOfferComponentHolder
            val appComponent = component.component as AppComponent
            val cartRepository = appComponent.cartRepository()
            d_2.g(cartRepository)
            val useCase = GetAvailableBonusesUseCase2(cartRepository)
            val mapper = BonusValueStateMapper()
            val handler = errorHandlerProvider.get() as ErrorHandler
            // Every read of viewModel builds a new use case, mapper and factory before asking the
            // fragment's view model store for the model.
            // Its own factory: none of DebugAnalyticsViewModelFactory's kinds builds a BonusOfferViewModel.
            val factory = object : AbstractSavedStateViewModelFactory(fragment, null) {
                // create ignores key and modelClass, and the unchecked cast to T holds only while
                // callers ask for BonusOfferViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    BonusOfferViewModel(handle, navController, handler, useCase, mapper) as T
            }
            val viewModelStore = fragment.viewModelStore
            val model = e_2(viewModelStore, factory, 0).m(BonusOfferViewModel::class.java) as BonusOfferViewModel
            d_2.h(model)
            return model
        }
}
