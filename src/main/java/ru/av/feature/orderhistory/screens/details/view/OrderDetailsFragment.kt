package ru.av.feature.orderhistory.screens.details.view

import app.events2.ActionProcessor
import app.events2.CarouselActionHandler
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import args.ArgumentProvider
import checks.NullChecks
import corners.ViewCorners
import main.handler.OrderDetailsFeature
import main.handler.OrderDetailsFeatureImpl
import app.module.EffectObserver
import effects.EffectsPublisher
import effects.effects
import app.effects2.ErrorHandler
import app.effects2.ErrorHandlerBinder
import app.di.factories.FeatureFactory
import kotlin.LazyThreadSafetyMode
import lambdas.ViewBindingLambdaHolder
import listadapter.OrderDetailsAdapterFactory
import app.ui.adapter2.ViewTypeAdapter
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.orderdetails.state.OrderDetailsObserver
import device.info.ClipboardVibratorUtils
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.feature.orderhistory.databinding.FragmentOrderDetailsBinding
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import ui.AppBarInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding

class OrderDetailsFragment : BaseFragment(R.layout.fragment_order_details), SearchScreen,
    BottomSheetFragment {
    /**
     * screen is set when the fragment is constructed, so this is valid whenever it is called after
     * construction, even though screen is declared below.
     */
    override fun clearActions() {
        screen.navigate()
    }
    private val screen = ScreenNavigator(ScreenName.HISTORY_ORDER)
    /**
     * Created on first access, which is the cast in onViewCreated.
     */
    private val component: OrderDetailsFeature by lazy(FeatureFactory(this, 10))
    /**
     * NONE mode uses no locking, so this must only be read from one thread.
     */
    private val detailsArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentProvider(12, this, KEY_DETAILS_ARGUMENTS)
    )
    private val binding: FragmentOrderDetailsBinding by viewBinding(ViewBindingLambdaHolder(20),
        ViewBindingDelegates.emptyCallback
    )

    /**
     * These lateinit properties are only assigned in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateProvider: LifecycleHolder
    override lateinit var actionProcessor: ActionProcessor
    lateinit var effectsPublisher: EffectsPublisher
    lateinit var contentAdapter: ViewTypeAdapter
    lateinit var errorHandlerDelegate: ErrorHandler
    lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

    companion object {
        private const val KEY_DETAILS_ARGUMENTS =
            "ru.av.feature.orderhistory.screens.details.view.DETAILS_ARGUMENTS"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws ClassCastException if the factory yields a different OrderDetailsFeature
        // implementation.
        val featureImpl = component as OrderDetailsFeatureImpl
        stateProvider = featureImpl.viewModel()
        actionProcessor = featureImpl.viewModel()
        effectsPublisher = featureImpl.viewModel()
        val viewModel: OrderDetailsFragmentViewModel = featureImpl.viewModel()
        contentAdapter = ViewTypeAdapter(OrderDetailsAdapterFactory(8), viewModel, 6)

        val fragmentManager = featureImpl.fragment.childFragmentManager
        // the child fragment manager must be provided
        NullChecks.requireProvided(fragmentManager)
        errorHandlerDelegate = ClipboardVibratorUtils.provideErrorHandlerDelegate(
            featureImpl.errorHandlerModule,
            fragmentManager,
            featureImpl.errorHandlerConfigProvider.get()
        )
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            featureImpl.effectPublisherProvider.get(),
            featureImpl.favoriteActionProcessor()
        )

        (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)
        // viewLifecycleOwner ends when the view is destroyed, not when the fragment is, so this
        // binding does not outlive the view.
        favoriteToggleUIDelegate.bindSnackContainer(
            binding.layoutOrderDetailsSnackbarContainer,
            viewLifecycleOwner
        )

        AppBarInsets.applyToolbarBehavior(
            binding.appBarOrderDetails,
            ViewBindingLambdaHolder.appBarBehavior
        )
        binding.navigationBar.setActionProcessor(
            CarouselActionHandler(actionProcessor, ViewBindingLambdaHolder.navigationBarActionMapper)
        )
        val stubHandler = CarouselActionHandler(actionProcessor, ViewBindingLambdaHolder.braveLinActionMapper)
        binding.braveLinViewOrderDetails.setActionProcessor(stubHandler)
        with(binding.recyclerView) {
            ViewCorners.applyCornerRadius(this, R.dimen.corner_radius_16, 6)
            adapter = contentAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // Set explicitly so the stub starts hidden whatever the layout declares.
        binding.braveLinViewOrderDetails.visibility = View.GONE
        // Observers are registered last, after the adapter and stub are set up, so the first
        // delivered state finds every view ready. State is bound to the fragment, and effects are
        // bound to viewLifecycleOwner.
        stateProvider.lifecycle.bind(this, OrderDetailsObserver(this, 0))
        (effectsPublisher.effects as EffectObserver).observe(
            viewLifecycleOwner,
            OrderDetailsObserver(this, 1)
        )
    }
}
