package ru.av.roulette.screens.telbelix

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.e_2
import app.deeplink.BindingFactory
import app.events2.EventHandler
import app.injection.factories.ProviderLambda
import roulette.screens.TelbeLixClickListener
import roulette.screens.ScreenArgumentsProvider
import app.observers.FragmentObserver
import app.roulette5.RouletteViewModel
import app.viewmodel.factory.ViewModelFactory
import ru.av.core.viewbindingpropertydelegate.viewBinding
import coredi.CoreComponentImpl
import mappers.BoughtAttemptsMapper
import checks.NullChecks
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import rouletteevents.RouletteEventAcceptor
import roulettefeature.RouletteFeatureComponent
import rouletteusecases.BuyAttemptsByIdUseCase
import rouletteusecases.FetchRouletteDetailsUseCase
import rouletteusecases.GetTelbeLixUseCase
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentTelbeLixBinding
import ru.av.vkusomania.R
import screen.SearchScreen

/**
 * Экран с информацией о купленных попытках в рулетке
 */
class TelbeLixFragment : BaseFragment(R.layout.fragment_bought_attempts), SearchScreen {

    companion object

    private lateinit var viewModel: RouletteViewModel

    /**
     * Created on first access in onViewCreated, then reused for the fragment's lifetime.
     */
    private val component: RouletteDependencies by lazy(ProviderLambda(this, 16))

    private val binding: FragmentTelbeLixBinding by viewBinding(
        this,
        BindingFactory(1),
        ViewBindingDelegates.emptyCallback
    )
    /**
     * NONE means no synchronisation, so read this only from one thread.
     */
    private val navArg by lazy(
        LazyThreadSafetyMode.NONE,
        ScreenArgumentsProvider(0, this, "ru.av.roulette.screens.info.view.TelbeLixFragment.ARGUMENTS")
    )

    /**
     * Reads a lateinit property, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun eventHandler(): EventHandler = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assembles the view model's dependencies from the screen component
        val dependencies = component as RouletteDependenciesImpl
        val fragment = dependencies.fragment
        val featureComponent = dependencies.featureComponent as RouletteFeatureComponent
        // rouletteRepository() is requested separately for each use case, and each result is
        // checked on its own.
        val telbeLixRepository =
            (featureComponent.coreComponent as CoreComponentImpl).rouletteRepository()
        NullChecks.checkProvided(telbeLixRepository)
        val getTelbeLixUseCase = GetTelbeLixUseCase(telbeLixRepository)
        val screenArguments = dependencies.arguments
        val mapper = BoughtAttemptsMapper()
        val coreComponent = featureComponent.coreComponent
        val buyRepository = (coreComponent as CoreComponentImpl).rouletteRepository()
        NullChecks.checkProvided(buyRepository)
        val buyAttemptsByIdUseCase = BuyAttemptsByIdUseCase(buyRepository)
        val detailsRepository = (coreComponent as CoreComponentImpl).rouletteRepository()
        NullChecks.checkProvided(detailsRepository)
        val fetchRouletteDetailsUseCase = FetchRouletteDetailsUseCase(detailsRepository)
        val rouletteEventAcceptor =
            featureComponent.rouletteEventAcceptorProvider.get() as RouletteEventAcceptor
        NullChecks.checkProvided(rouletteEventAcceptor)
        val navController = dependencies.navController
        val factory = ViewModelFactory(
            fragment,
            getTelbeLixUseCase,
            mapper,
            screenArguments,
            buyAttemptsByIdUseCase,
            fetchRouletteDetailsUseCase,
            rouletteEventAcceptor,
            navController,
            7
        )
        // The store comes from dependencies.fragment, so the view model's lifetime follows that
        // fragment's store rather than this view.
        val viewModelStore = fragment.viewModelStore
        val createdViewModel = e_2(viewModelStore, factory, 0).m(RouletteViewModel::class.java)
        NullChecks.checkCreated(createdViewModel)
        // Must be assigned before the observer and the click listeners below can reach the view
        // model.
        viewModel = createdViewModel

        // viewLifecycleOwner stops delivery when the view is destroyed, while the view model may
        // outlive it. A recreated view registers a fresh observer.
        viewModel.state().observe(
            viewLifecycleOwner,
            FragmentObserver(this, 2)
        )

        // The back and plus buttons share one listener type and differ only in the second
        // argument.
        binding.btnBack.setOnClickListener(
            TelbeLixClickListener(
                this,
                0
            )
        )
        binding.btnPlus.setOnClickListener(
            TelbeLixClickListener(
                this,
                1
            )
        )
    }
}
