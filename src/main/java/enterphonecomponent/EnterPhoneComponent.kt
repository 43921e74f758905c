package enterphonecomponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation2.requireNavigationController
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneViewModel
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import ru.av.vkusomania.App

/** The phone entry screen's graph. */
interface EnterPhoneComponent {
    companion object {
        fun create(fragment: EnterPhoneFragment): EnterPhoneComponent = EnterPhoneComponentImpl(fragment)
    }
}

/** Makes the screen's view model (kept across view recreation) from the app's sign-in API and the host's router. */
class EnterPhoneComponentImpl(private val fragment: EnterPhoneFragment) : EnterPhoneComponent {

    fun viewModel(): EnterPhoneViewModel =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val graph = (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl
                val router = fragment.requireNavigationController(true) as AppRouter
                return EnterPhoneViewModel(graph.tokenRequestApiProvider.get(), router) as T
            }
        })[EnterPhoneViewModel::class.java]
}
