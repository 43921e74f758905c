package teltetia

import app.dispatch4.MainCardViewModel
import app.di.MainComponentImpl
import app.navigation2.requireNavigationControllerAny
import app.teltetia.MainCardPickViewModelProvider
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.vkusomania.App

/** The main card pick's graph, as its fragment asks for it. */
interface MainCardPickComponent {
    fun provideViewModel(): MainCardViewModel

    companion object {
        /** Built on the app's graph, the fragment's arguments and the router that opened [fragment]. */
        fun create(fragment: MainCardPickFragment): MainCardPickComponent {
            val graph = (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl
            return MainCardPickViewModelProvider(graph, fragment, fragment.screenArguments, fragment.requireNavigationControllerAny())
        }
    }
}
