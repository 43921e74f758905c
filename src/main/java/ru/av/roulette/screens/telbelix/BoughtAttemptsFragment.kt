/*
 * A fragment showing an offer to buy roulette attempts. Once its view exists, it assembles a
 * RouletteViewModel by hand from the roulette dependency set, the app graph and the navigation
 * argument. The view model is obtained through the fragment's ViewModelStore, so the factory runs
 * only when no instance is stored there yet. actionProcessor forwards to that view model, so it
 * can only be read after onViewCreated has assigned it. Each emitted view state goes to render,
 * which fills the title, amount, image, warning and buttons. The empty state changes nothing.
 */
package ru.av.roulette.screens.telbelix

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.model2.Labeled
import app.navigation2.requireNavigationControllerAny
import roulette.screens.BoughtAttemptsClickListener
import app.roulette5.RouletteEmptyState
import app.roulette5.RouletteState
import app.roulette5.RouletteViewModel
import app.roulette5.RouletteViewState
import images.loadImage
import java.util.Locale
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import mappers.BoughtAttemptsMapper
import roulette5.RouletteBetProvider
import roulette5.RouletteInfoProvider
import roulette5.RouletteSpinProvider
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import roulettedeps.rouletteDependencies
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentBoughtAttemptsBinding
import ru.av.vkusomania.R
import screen.SearchScreen

/**
 * Экран с информацией о купленных попытках в рулетке
 */
class BoughtAttemptsFragment : BaseFragment(R.layout.fragment_bought_attempts), SearchScreen {

    companion object

    /**
     * Assigned in onViewCreated. Reading it, directly or through actionProcessor, before then
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: RouletteViewModel

    private val component: RouletteDependencies by lazy { rouletteDependencies }

    internal val binding: FragmentBoughtAttemptsBinding by viewBinding(
        FragmentBoughtAttemptsBinding::bind,
        ViewBindingDelegates.emptyCallback
    )
    /**
     * NONE skips synchronisation, so this should only be read on the main thread. The non-null
     * assertion throws if the arguments lack a Labeled under this key.
     */
    private val navArg by lazy(LazyThreadSafetyMode.NONE) {
        // BoughtAttemptsScreen puts the arguments under this key.
        requireArguments().getParcelable<Labeled>("ru.av.roulette.screens.info.view.TelbeLixFragment.ARGUMENTS")!!
    }

    override val actionProcessor: EventHandler get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assembles the view model's dependencies from the roulette screens' dependency set
        val dependencies = component as RouletteDependenciesImpl
        val fragment = this
        // A cast to the concrete graph type; any other appComponent implementation fails here with
        // ClassCastException.
        val graph = dependencies.appComponent as MainComponentImpl
        // The roulette repository is requested separately for each use case.
        val getBoughtAttemptsUseCase = RouletteBetProvider(graph.rouletteRepositoryProvider.get())
        val screenArguments = navArg
        val mapper = BoughtAttemptsMapper()
        val buyAttemptsByIdUseCase = RouletteSpinProvider(graph.rouletteRepositoryProvider.get())
        val fetchRouletteDetailsUseCase = RouletteInfoProvider(graph.rouletteRepositoryProvider.get())
        val rouletteEventAcceptor = dependencies.eventSinkProvider.get()
        val navController = requireNavigationControllerAny()
        // The factory ignores modelClass and always builds a RouletteViewModel. The unchecked cast
        // holds only because the request below asks for exactly that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RouletteViewModel(
                SavedStateHandle(),
                getBoughtAttemptsUseCase,
                mapper,
                screenArguments,
                buyAttemptsByIdUseCase,
                fetchRouletteDetailsUseCase,
                rouletteEventAcceptor,
                navController,
                graph.userProfileRepositoryProvider.get().observeUserProfile().ignoreElement(),
            ) as T
        }
        val viewModelStore = fragment.viewModelStore
        // When a view model is already stored, for example after the view is recreated from the
        // back stack, that instance is returned and the dependencies gathered above go unused.
        val createdViewModel = ViewModelProvider(viewModelStore, factory)[RouletteViewModel::class.java]
        viewModel = createdViewModel

        // Observation is bound to viewLifecycleOwner rather than the fragment, so render never
        // touches a destroyed view's binding.
        viewModel.lifecycle.observe(viewLifecycleOwner, ::render)

        // The cancel and buy buttons share one listener type and differ only in the second
        // argument.
        binding.buttonCancel.setOnClickListener(
            BoughtAttemptsClickListener(
                this,
                0
            )
        )
        binding.buttonBuy.setOnClickListener(
            BoughtAttemptsClickListener(
                this,
                1
            )
        )
    }

    /** The offer on screen (the merged FragmentObserver's last kind, moved here). */
    internal fun render(state: RouletteViewState) {
        when (state) {
            is RouletteState -> {
                val model = state.uiModel
                binding.textViewTitle.text = model.description
                // Grouping follows the default locale. For example, 12345 becomes "12,345" under
                // an English locale. A null points value is shown as 0.
                binding.textViewAmount.text = String.format(Locale.getDefault(), "%,d", model.points ?: 0)
                binding.imageViewRoulette.loadImage(
                    url = model.imageUrl,
                    placeholder = R.drawable.ic_24_image
                )
                // The warning and the buy button are mutually exclusive, both decided by
                // isBonusEnough.
                binding.viewWarningView.isVisible = !model.isBonusEnough
                binding.buttonBuy.isVisible = model.isBonusEnough
                // First state hides the cancel button, second shows it with the buy button in progress
                when (model.buyButtonState.ordinal) {
                    // Any ordinal other than 0 or 1 leaves the cancel button and progress as they
                    // were.
                    0 -> {
                        binding.buttonCancel.isVisible = false
                        binding.buttonBuy.stopProgress()
                    }
                    1 -> {
                        binding.buttonCancel.isVisible = true
                        binding.buttonBuy.startProgress()
                    }
                }
            }
            // The empty state leaves whatever the last RouletteState put on screen.
            RouletteEmptyState -> Unit
        }
    }
}
