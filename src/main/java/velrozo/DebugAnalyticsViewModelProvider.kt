package velrozo

import android.content.ClipboardManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.debug.DrataViaHolder
import app.di.MainComponentImpl as AppComponent
import app.events2.EventHandler
import app.store3.LifecycleHolder
import dates.DateFormats
import dratavia.DrataViaState
import dratavia.DrataViaViewModel
import debuganalyticsdeps.DrataViaDependencies
import debuganalyticsdeps.DrataViaDependenciesImpl
import analytics6.DrataViaSource
import debugmapping.DrataViaUiModelMapper as BorderDecoration
import ru.av.feature.analyticsdebug.screens.view.DrataViaFragment
import checks.NullChecks
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** The analytics debug screen's graph. */
interface DrataViaComponent {
    fun provideViewModel(): DrataViaViewModel
}

class DrataViaViewModelProvider(
    val parentComponent: DrataViaDependencies,
    val fragment: DrataViaFragment
) : DrataViaComponent {
    private var viewModel: DrataViaViewModel? = null

    /** Takes the screen's view model (made once, kept in the fragment's store) for the providers below. */
    fun prepare() {
        viewModel = provideViewModel()
    }

    fun provideStateProvider(): LifecycleHolder<DrataViaState> = viewModel!!

    fun provideActionProcessor(): EventHandler = viewModel!!

    /**
     * Builds the factory with id 0, which makes it create a DrataViaViewModel. The model is
     * kept in the fragment's viewModelStore.
     */
    override fun provideViewModel(): DrataViaViewModel {
        // Throws ClassCastException if the parent is not DrataViaDependenciesImpl.
        val appComponent = (parentComponent as DrataViaDependenciesImpl).appComponent as AppComponent;
        val drataViaSource = appComponent.drataViaSourceProvider.get() as DrataViaSource;
        NullChecks.requireProvided(drataViaSource)

        val holder = DrataViaHolder(drataViaSource)

        val dateFormat = SimpleDateFormat(DateFormats.DATE_TIME_WITH_SECONDS, Locale.getDefault())

        val application = appComponent.application
        NullChecks.requireProvided(application)
        val borderDecoration =
            BorderDecoration(
                application,
                dateFormat
            )
        // The formatter is requested a second time with the same pattern. The first result goes to
        // BorderDecoration and this one goes to the factory.
        val format1 = SimpleDateFormat(DateFormats.DATE_TIME_WITH_SECONDS, Locale.getDefault())
        val clipboardManager = appComponent.clipboardManagerProvider.get() as ClipboardManager
        NullChecks.requireProvided(clipboardManager)

        // DrataViaViewModelFactory's kind 0 (its other kinds make other parts' view models).
        val factory = object : AbstractSavedStateViewModelFactory(fragment, null) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                DrataViaViewModel(handle, holder, borderDecoration, format1 as DateFormat, clipboardManager) as T
        }
        val viewModelStore = fragment.viewModelStore
        val viewModel: DrataViaViewModel = ViewModelProvider(viewModelStore, factory)[DrataViaViewModel::class.java]
        NullChecks.requireResult(viewModel)
        return viewModel
    }
}
