package enterphonecomponent

import app.navigation2.requireNavigationController
import app.phone.PhoneViewModel
import app.screen.provider.ScreenProvider
import enterphone.screen.EnterPhoneViewModelProvider
import app.auth.legal.EnterPhoneLegalAction
import rootdeps.RootDependenciesImpl
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment

/** What the phone entry's view model is made from: the app's screens. */
interface EnterPhoneDependencies {
    fun screenProvider(): ScreenProvider
}

/** The phone entry screen's graph. */
interface EnterPhoneComponent : EnterPhoneDependencies {
    companion object {
        fun create(fragment: EnterPhoneFragment): EnterPhoneComponent = EnterPhoneComponentImpl(fragment)
    }
}

/** Makes the screen's view model (kept across view recreation) with the host's router, through the screen's provider. */
class EnterPhoneComponentImpl(private val fragment: EnterPhoneFragment) : EnterPhoneComponent {

    override fun screenProvider(): ScreenProvider = RootDependenciesImpl.lazyScreenProvider { fragment.requireActivity().application }

    fun viewModel(): PhoneViewModel = (EnterPhoneLegalAction(fragment, 3).invoke() as EnterPhoneViewModelProvider).provide()
}
