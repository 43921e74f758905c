package ui.viewmodel

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.RegionApi
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsMapper
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.screen.args.ApplyStoreScreenArguments
import app.settings8.AppSettingsPreferences
import app.storeselect.StoreSelectViewModel
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import javax.inject.Provider
import regions.RegionsApiHolder
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.vkusomania.App
import savedaddressesdi.SavedAddressesComponentImpl

/**
 * The apply-store panel's graph, one per panel: its view model over the chosen store (the panel's arguments),
 * the app's regions (the settings' current region, the server's regions) and the app-wide choice channel.
 */
class ApplyStoreComponentImpl(
    val dependencies: AppComponent,
    val fragment: ApplyStoreFragment,
    val arguments: ApplyStoreScreenArguments?,
) {
    private val app get() = dependencies.application as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    private val errorHandler = ErrorHandler()

    /** The error module the fragment's error delegate is made from. */
    val errorHandlerModule = ErrorHandlerModule()

    /** The panel's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { errorHandler }

    fun viewModel(): StoreSelectViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val regions = RegionRepository(
                RegionsApiHolder(graph.retrofitProvider.get().create(RegionApi::class.java)),
                AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get()),
                RegionsMapper(),
            )
            StoreSelectViewModel(checkNotNull(arguments), regions, SavedAddressesComponentImpl.addressesSelectionEvents, errorHandler)
        }
    })[StoreSelectViewModel::class.java]

    /** Makes the fragment's error delegate, which shows the handler's alerts in its child fragments. */
    class ErrorHandlerModule {
        fun provideErrorHandlerDelegate(fragmentManager: FragmentManager, errorHandler: ErrorHandler): ErrorHandlerDelegate =
            ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(this, fragmentManager, errorHandler)
    }
}
