package entercodecomponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation2.requireNavigationController
import ru.av.feature.entercode.screens.entercode.presentation.EnterCodeViewModel
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.vkusomania.App

/**
 * The code screen's graph: [provider] hands out its view model (kept across view recreation) in
 * each role the fragment holds it as.
 */
class FilterComponent private constructor(private val fragment: EnterCodeFragment) {

    val provider = Roles()

    inner class Roles {
        @Suppress("UNCHECKED_CAST")
        fun <T> get(): T = viewModel() as T
    }

    private fun viewModel(): EnterCodeViewModel =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val graph = (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl
                val router = fragment.requireNavigationController(true) as AppRouter
                val session = graph.authRepositoryProvider.get()
                // A code that an SMS brought before this step asked for its own is stale.
                session.authMemorySource.clearAutoFillOtp()
                return EnterCodeViewModel(graph.tokenRequestApiProvider.get(), graph.authTokenStorageProvider.get(), router, session.smsCodes) as T
            }
        })[EnterCodeViewModel::class.java]

    companion object {
        fun create(fragment: EnterCodeFragment) = FilterComponent(fragment)
    }
}
