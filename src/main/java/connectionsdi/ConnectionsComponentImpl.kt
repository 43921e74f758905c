package connectionsdi

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.module.Registrar
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import buttonmapping.ButtonMapper
import connections2.ConnectionsFragmentState
import connections2.ConnectionsViewModel
import ru.av.feature.connections.view.ConnectionsFragment
import ru.av.vkusomania.App
import ui.connections.ConnectionItemMapper

/**
 * The connections screen's graph, one per fragment: its view model (kept in the fragment's view model store) over
 * the app graph's home widgets, the router that opened the screen and the screen's widget id; it is the screen's
 * action handler, state and effects.
 */
class ConnectionsComponentImpl(val fragment: ConnectionsFragment) : ConnectionsComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    fun provideViewModel(): ConnectionsViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            ConnectionsViewModel(
                createSavedStateHandle(),
                fragment.requireNavigationControllerAny(),
                checkNotNull(fragment.connectionWidgetId) { "no connections widget in the arguments" },
                ConnectionItemMapper(ButtonMapper()),
                graph.homeWidgetApiProvider.get(),
            )
        }
    })[ConnectionsViewModel::class.java]

    fun provideActionHandler(): ConnectionsViewModel = provideViewModel()

    fun provideLifecycleHolder(): LifecycleHolder<ConnectionsFragmentState> = provideViewModel()

    fun provideEventHandler(): EventHandler = provideViewModel()

    fun provideRegistrar(): Registrar<*> = provideViewModel()
}
