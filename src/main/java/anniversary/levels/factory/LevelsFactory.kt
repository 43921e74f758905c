package anniversary.levels.factory

import androidx.fragment.app.Fragment

import androidx.recyclerview.widget.LinearLayoutManager

import anniversary.levels.list.LevelsViewHolderFactory

import app.anniversary.di.AnniversaryViewModelProvider

import app.contract.AppComponentProvider

import app.events2.CarouselActionHandler

import app.navigation2.requireNavigationController

import app.recycler.DelegateAdapter

import app.viewmodel.ViewModelCreator

import appdependencies.AppComponentHolder

import java.util.Locale

import ru.av.avanniversary.screens.levels.view.LevelsFragment
import ru.av.core.presentation.recyclerview.CenterZoomLinearLayoutManager
import ru.av.vkusomania.App

internal class LevelsFactory(
    private val fragment: LevelsFragment,
    private val id: Int
) : () -> Any {

    /**
     * The id selects what is built: 0 gives a horizontal layout manager, 1 the levels adapter, any
     * other id the view model provider. The result is typed Any, so callers must cast it.
     */
    override fun invoke(): Any = when (id) {

        0 -> {
            CenterZoomLinearLayoutManager(fragment.requireContext(), shrinkAmount = 0.1f).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }

        1 -> {
            DelegateAdapter(
                CarouselActionHandler(
                    fragment.actionProcessor,
                    LevelsViewHolderFactory
                )
            )
        }

        else -> {
            val arguments = fragment.argumentsHolder.value
            // The component provider is looked up in the parent fragments, then the activity, then the application
            var parent: Fragment? = fragment
            while (parent != null && parent !is AppComponentProvider) {
                parent = parent.parentFragment
            }
            // The application cast is not a safe cast. An application that is not an
            // AppComponentHolder and an App throws ClassCastException instead of reaching
            // NoSuchElementException. That exception is left for a fragment with no provider
            // parent and no activity.
            val provider: Any = parent
                ?: fragment.activity?.let { activity ->
                    activity as? AppComponentProvider
                        ?: (activity.application as AppComponentHolder?)?.let { (it as App).provideComponent() }
                }
                ?: throw NoSuchElementException(
                    String.format(
                        Locale.getDefault(),
                        "No " + AppComponentProvider::class.java.simpleName + " was found for %s",
                        LevelsFragment::class.java.canonicalName
                    )
                )
            // The cast is repeated because the elvis chain leaves provider typed as Any.
            val component = (provider as AppComponentProvider).anniversaryComponent
            val navigationController = fragment.requireNavigationController(true)
            AnniversaryViewModelProvider(
                ViewModelCreator(18),
                component,
                fragment,
                arguments,
                navigationController
            )
        }
    }

}
