/*
 * Builds the CardTypesViewModel for a CardTypesFragment. The error handler provider is created
 * once per component from the app-level query object. createViewModel assembles a ViewModelFactory
 * from the fragment, a context holder, the navigation marker, several screen-level dependencies
 * and a bonus-account use case, then requests the view model through an object built on the
 * fragment's view model store.
 */
package app.cardtypes

import androidx.appcompat.app.e_2
import app.cardtype.CardTypesViewModel
import app.contract.AppComponent
import app.db.DefaultValues
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.settings3.Marker
import app.viewmodel.factory.ViewModelFactory
import bonus.GetBonusAccountUseCase
import loyalty.Component
import loyalty.ScreenComponent
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import temporal.query.DateTimeQuery

class CardTypesComponent(private val appComponent: DateTimeQuery,
                         private val dependencies: Component,
                         private val fragment: CardTypesFragment,
                         private val navController: Marker) : ComponentBase {

    private val errorHandlerProvider =
        uf.c_2.b(
                ComponentFactory.of(appComponent))
    private val contextHolder = ServiceFactory(dependencies, 0)

    fun createViewModel(): CardTypesViewModel {
        // dependencies must really be a ScreenComponent, or this cast throws ClassCastException.
        val screenComponent = dependencies as ScreenComponent
        val viewModelFactory = ViewModelFactory(fragment,
            contextHolder,
            navController,
            screenComponent.screenProvider(),
            DefaultValues(),
            errorHandlerProvider.get() as ErrorHandler,
            screenComponent.loyaltyLevelMapper(), GetBonusAccountUseCase((screenComponent.appComponent as
                    AppComponent).bonusRepository().also { ya.d_2.g(it) }),
            2)
        val viewModelProvider = e_2(
            fragment.viewModelStore,
            viewModelFactory, 0)
        // The returned object is cast to CardTypesViewModel, so the factory must produce that type
        // for this class.
        val viewModel = viewModelProvider.m(CardTypesViewModel::class.java) as CardTypesViewModel
        ya.d_2.h(viewModel)
        return viewModel
    }
}
