/*
 * Wires the analytics debug screen. From the app component it takes the analytics source, the
 * application and the clipboard, then builds a holder, a UI model mapper and date formats. It
 * obtains the DebugAnalyticsViewModel from the fragment's store through a saved-state factory.
 * prepare must run before the two providers, which hand out that same view model as a state holder
 * and as an event handler.
 */
package velrozo

import android.content.ClipboardManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.debug.DebugAnalyticsHolder
import app.di.MainComponentImpl as AppComponent
import app.events2.EventHandler
import app.store3.LifecycleHolder
import dates.DateFormats
import dratavia.DebugAnalyticsState
import dratavia.DebugAnalyticsViewModel
import debuganalyticsdeps.DebugAnalyticsDependencies
import debuganalyticsdeps.DebugAnalyticsDependenciesImpl
import analytics6.DebugAnalyticsSource
import debugmapping.DebugAnalyticsUiModelMapper
import ru.av.feature.analyticsdebug.screens.view.DebugAnalyticsFragment
import checks.NullChecks
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** The analytics debug screen's graph. */
interface DebugAnalyticsComponent {
    fun provideViewModel(): DebugAnalyticsViewModel
}

/**
 * parentComponent must be a DebugAnalyticsDependenciesImpl whose appComponent is the app's
 * MainComponentImpl; otherwise provideViewModel throws ClassCastException.
 */
class DebugAnalyticsViewModelProvider(
    val parentComponent: DebugAnalyticsDependencies,
    val fragment: DebugAnalyticsFragment
) : DebugAnalyticsComponent {
    /**
     * This is null until prepare runs. The providers below read it with !!, so calling them first
     * throws NullPointerException.
     */
    private var viewModel: DebugAnalyticsViewModel? = null

    /** Takes the screen's view model (made once, kept in the fragment's store) for the providers below. */
    fun prepare() {
        viewModel = provideViewModel()
    }

    /**
     * Returns the view model itself, typed as its state holder; provideActionProcessor returns the
     * same object typed as an event handler.
     */
    fun provideStateProvider(): LifecycleHolder<DebugAnalyticsState> = viewModel!!

    fun provideActionProcessor(): EventHandler = viewModel!!

    override fun provideViewModel(): DebugAnalyticsViewModel {
        val appComponent = (parentComponent as DebugAnalyticsDependenciesImpl).appComponent as AppComponent;
        val debugAnalyticsSource = appComponent.debugAnalyticsSourceProvider.get() as DebugAnalyticsSource;
        NullChecks.requireProvided(debugAnalyticsSource)

        val holder = DebugAnalyticsHolder(debugAnalyticsSource)

        // Uses the default locale at the time of this call, so a later locale change does not
        // affect this formatter.
        val dateFormat = SimpleDateFormat(DateFormats.DATE_TIME_WITH_SECONDS, Locale.getDefault())

        val application = appComponent.application
        NullChecks.requireProvided(application)
        val uiModelMapper =
            DebugAnalyticsUiModelMapper(
                application,
                dateFormat
            )
        // The formatter is requested a second time with the same pattern. The first result goes to
        // the UI model mapper and this one goes to the factory.
        val format1 = SimpleDateFormat(DateFormats.DATE_TIME_WITH_SECONDS, Locale.getDefault())
        val clipboardManager = appComponent.clipboardManagerProvider.get() as ClipboardManager
        NullChecks.requireProvided(clipboardManager)

        // DebugAnalyticsViewModelFactory's kind 0 (its other kinds make other parts' view models).
        val factory = object : AbstractSavedStateViewModelFactory(fragment, null) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                DebugAnalyticsViewModel(handle, holder, uiModelMapper, format1 as DateFormat, clipboardManager) as T
        }
        val viewModelStore = fragment.viewModelStore
        // The store returns its existing DebugAnalyticsViewModel if one was already made. In that
        // case the factory is not invoked, so the holder, mapper and formats built in this call
        // are used only when the view model is first created.
        val viewModel: DebugAnalyticsViewModel = ViewModelProvider(viewModelStore, factory)[DebugAnalyticsViewModel::class.java]
        NullChecks.requireResult(viewModel)
        return viewModel
    }
}
