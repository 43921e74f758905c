package velrozo

import android.content.ClipboardManager
import androidx.appcompat.app.e_2
import analytics.debug.DrataViaHolder
import app.contract.AppComponent
import com.bumptech.glide.c_2
import dates.DateFormats
import dratavia.DrataViaViewModel
import debuganalyticsdeps.DrataViaDependencies
import debuganalyticsdeps.DrataViaDependenciesImpl
import analytics6.DrataViaSource
import mapping.BorderDecoration
import ru.av.feature.analyticsdebug.screens.view.DrataViaFragment
import checks.NullChecks

class DrataViaViewModelProvider(
    val parentComponent: DrataViaDependencies,
    val fragment: DrataViaFragment
) : DrataViaComponent {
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

        val dateFormat = c_2.i(DateFormats.DATE_TIME_WITH_SECONDS)

        val application = appComponent.application
        NullChecks.requireProvided(application)
        val borderDecoration =
            BorderDecoration(
                application,
                dateFormat
            )
        // The formatter is requested a second time with the same pattern. The first result goes to
        // BorderDecoration and this one goes to the factory.
        val format1 =
            c_2.i(
                DateFormats.DATE_TIME_WITH_SECONDS
            )
        val clipboardManager = appComponent.clipboardManagerProvider.get() as ClipboardManager
        NullChecks.requireProvided(clipboardManager)

        // The four dependencies must follow the order that factory branch 0 casts them in. A wrong
        // order throws ClassCastException only when the model is created.
        val factory =
            DrataViaViewModelFactory(fragment, holder, borderDecoration, format1, clipboardManager, 0)
        val viewModelStore = fragment.viewModelStore
        val viewModel: DrataViaViewModel = (e_2(viewModelStore, factory, 0).m(
            DrataViaViewModel::class.java
        ) as DrataViaViewModel)
        NullChecks.requireResult(viewModel)
        return viewModel
    }
}
