package app.lorvatro

import dagger.internal.Preconditions
import androidx.appcompat.app.e_2
import app.anniversary.di.ScreenViewModelFactory
import app.contract.AppComponent
import app.events7.LorvaTroViewModel
import app.processing3.EventProcessorBridge
import app.screens.ScreenProviderHolder
import app.settings3.Marker
import app.lorvatro.di.ComponentHolder
import app.lorvatro.di.LorvaTroComponent
import ru.av.feature.warningdeliverytype.screens.splash.view.LorvaTroTypeFragment
import warnings.LorvaTroTypeScreenArguments

class LorvaTroViewModelProvider(
    private val component: ComponentHolder,
    private val fragment: LorvaTroTypeFragment,
    private val arguments: LorvaTroTypeScreenArguments,
    private val navController: Marker
) : ViewModelSource {

    /**
     * Each cast below throws ClassCastException if the component graph supplies a different type.
     */
    fun providerViewModel(): LorvaTroViewModel {
        val lorvaTroComponent: LorvaTroComponent =
                component as LorvaTroComponent
        val android = (lorvaTroComponent.screenProviderHolder as ScreenProviderHolder).screenProvider()
        Preconditions.checkNotNull(android)
        val appComponent = lorvaTroComponent.appComponent
        val application = (appComponent as AppComponent).application
        Preconditions.checkNotNull(application)
        // The acceptor provider is queried on every call; its value must be an
        // EventProcessorBridge.
        val bridge = appComponent.lorvaTroEventAcceptorProvider.get() as EventProcessorBridge
        Preconditions.checkNotNull(bridge)
        // The same fragment fills two argument slots of the factory.
        val viewModelFactory = ScreenViewModelFactory(
            fragment,
            this.fragment,
            application,
            this.arguments,
            navController,
            android,
            bridge,
            8
        )
        // Created against the fragment's own viewModelStore, together with the factory above.
        val viewModel = e_2(
            fragment.viewModelStore,
            viewModelFactory,
            0
        ).m(LorvaTroViewModel::class.java) 
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
