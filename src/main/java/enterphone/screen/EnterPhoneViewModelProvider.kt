/*
 * Builds the phone-entry screen's PhoneViewModel. It casts the dependencies to EnterPhoneComponent
 * to get a ScreenProvider, creates a ScreenViewModelFactory in variant 0 with a new
 * EnterPhoneStateReducer, and asks the fragment's ViewModelStore for the model.
 */
package enterphone.screen

import androidx.lifecycle.ViewModelProvider
import app.phone.PhoneViewModel
import app.settings3.Marker
import checks.NullChecks
import enterphonecomponent.EnterPhoneComponent
import enterphonecomponent.EnterPhoneDependencies
import phonestate.EnterPhoneStateReducer
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment

class EnterPhoneViewModelProvider(
    private val component: EnterPhoneDependencies,
    private val fragment: EnterPhoneFragment,
    private val navigator: Marker,
) : EnterPhoneViewModelProviding {

    override fun provide(): PhoneViewModel {
        // This cast throws ClassCastException if the dependencies are not an EnterPhoneComponent.
        val deps = component as EnterPhoneComponent
        val screenProvider = deps.screenProvider()
        val phoneStateReducerProvider = EnterPhoneStateReducer()
        val factory = ScreenViewModelFactory(
            fragment,
            navigator,
            screenProvider,
            phoneStateReducerProvider,
            0
        )
        // The store returns the model it already holds for this fragment, so the factory only runs
        // when none exists yet.
        val viewModel = ViewModelProvider(fragment.viewModelStore, factory)[PhoneViewModel::class.java]
        NullChecks.check(viewModel)
        return viewModel
    }
}
