/*
 * Creates one of three saved-state view models, chosen by an integer variant fixed at
 * construction: 0 gives the phone model, 1 the delivery-types host model, and any other value the
 * family model. The navigator and dependency are stored under broad types (Marker, Any), and
 * create casts them to what each model needs. The variant and the dependency's real type must
 * therefore match, or create throws ClassCastException.
 */
package enterphone.screen

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation2.AppRouter
import app.phone.PhoneViewModel
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import family4.FamilyViewModel
import loyalty.levels2.LoyaltyLevelMapper
import phonestate.EnterPhoneStateReducer
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import screen.viewmodel.ScreenStateViewModel

class ScreenViewModelFactory : AbstractSavedStateViewModelFactory {

    private val navigator: Marker
    private val screenProvider: ScreenProvider
    private val dependency: Any

    // Selects which view model this factory creates
    private val variant: Int

    /**
     * In the general constructor the caller picks the variant. The null passes no default
     * arguments to the saved state.
     */
    constructor(
        fragment: BaseFragment,
        navigator: Marker,
        screenProvider: ScreenProvider,
        dependency: Any,
        variant: Int
    ) : super(fragment, null) {
        this.variant = variant
        this.navigator = navigator
        this.screenProvider = screenProvider
        this.dependency = dependency
    }

    /**
     * The delivery-types host constructor fixes variant 1. Its dependency is the host's screen
     * arguments, and the navigator must be an AppRouter for create to succeed.
     */
    constructor(
        fragment: DeliveryTypesHostFragment,
        dependency: DeliveryTypesHostScreenArguments,
        navigator: Marker,
        screenProvider: ScreenProvider
    ) : super(fragment, null) {
        this.variant = 1
        this.navigator = navigator
        this.screenProvider = screenProvider
        this.dependency = dependency
    }

    /**
     * The key and modelClass are ignored. The final cast to T is unchecked, so if the requested
     * class does not match the variant's model, the error only shows where the caller uses the
     * result.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val result = when (variant) {
            0 -> PhoneViewModel(handle, navigator, screenProvider, dependency as EnterPhoneStateReducer)
            1 -> ScreenStateViewModel(handle, dependency as DeliveryTypesHostScreenArguments, navigator as AppRouter, screenProvider)
            else -> FamilyViewModel(handle, navigator, screenProvider, dependency as LoyaltyLevelMapper)
        }
        return result as T
    }
}
