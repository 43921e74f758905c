package ru.av.feature.coupondetails.screens.details.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import actions.MappingEventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import androidx.core.content.ContextCompat
import app.coupondetails.CouponDetailsComponent
import coupondetailsdi.CouponDetailsComponentImpl
import coupon.details.presentation.CouponItemAdapter
import app.module.Registrar
import errorhandling.ErrorHandlerUiDelegate
import errormodule.ErrorHandlerUiDelegates
import kotlin.LazyThreadSafetyMode
import promo.details.ObroRixViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.databinding.FragmentCouponDetailsBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import snackbar.createActionSnackBar
import app.style.StyleBuilder
import app.store3.LifecycleHolder

class CouponDetailsFragment : BaseFragment(R.layout.fragment_coupon_details), SearchScreen {

    private val componentProvider by lazy { CouponDetailsComponent.create(this) }

    internal lateinit var viewModel: ObroRixViewModel
    internal lateinit var actionProcessor: EventHandler
    internal lateinit var stateProvider: LifecycleHolder
    internal lateinit var effectsPublisher: Registrar<*>
    internal lateinit var adapter: CouponItemAdapter
    internal lateinit var errorHandlerUiDelegate: ErrorHandlerUiDelegate
    internal lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

    /**
     * Null without an arguments bundle and 0 when only the key is absent. Read without locking.
     */
    private val couponId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getLong(ARGUMENT_KEY_COUPON_ID)
    }

    /**
     * Backed by a lateinit field, so this throws if read before onViewCreated has run.
     */
    override val sendSearchAction: EventHandler
        get() = actionProcessor

    private val binding by viewBinding(
        { fragment: CouponDetailsFragment -> FragmentCouponDetailsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken straight from the component
        val component = componentProvider as CouponDetailsComponentImpl
        viewModel = component.provideViewModel()
        actionProcessor = component.provideEventHandler()
        stateProvider = component.provideLifecycleHolder()
        effectsPublisher = component.provideRegistrar()
        val productActionProcessor = component.provideProductActionProcessor()
        adapter = CouponItemAdapter(
            { parent: ViewGroup -> ProductCardViewHolder(parent, productActionProcessor) },
            component.provideViewModel()
        )
        // Error UI goes through the child fragment manager of the component's fragment.
        val fragmentManager = component.fragment.childFragmentManager
        // The error handler comes from a provider's get() on each view creation.
        errorHandlerUiDelegate = ErrorHandlerUiDelegates.create(
            component.errorHandlerModule,
            fragmentManager,
            component.errorHandlerProvider.get()
        )
        // Reuses the component's effects publisher, so favorite-toggle snackbars come from the
        // same effect stream.
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            component.effectsPublisherProvider.get(),
            component.provideProductActionProcessor()
        )
        stateProvider.state.observe(this) { state ->
            adapter.submitList(state.items)
        }
        effectsPublisher.effects.observe(this) { effect ->
            if (effect is CouponDetailsEffect.ShowSnackBar) showSnackBar(effect.duration, effect.text)
        }
        // Bound to viewLifecycleOwner, so these bindings end with the view rather than the
        // fragment.
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)
        favoriteToggleUIDelegate.bindSnackContainer(binding.layoutSnackBarContainer, viewLifecycleOwner)
        with(binding) {
            rvItemsList.adapter = this@CouponDetailsFragment.adapter
            buttonToAction.setOnClickListener { viewModel.clickToAction() }
            // Nav bar actions are wrapped in CouponDetailsAction.NavigationBar before reaching the
            // shared actionProcessor.
            bottomNavigationBar.setActionProcessor(
                MappingEventHandler(actionProcessor) { action -> CouponDetailsAction.NavigationBar(action) }
            )
        }
    }

    /**
     * duration is passed on as durationMillis, so it is in milliseconds; 3000 shows the snackbar
     * for three seconds. Needs a live view, because binding is read.
     */
    internal fun showSnackBar(duration: Int, text: String) {
        val snackBarContainer = binding.layoutSnackBarContainer
        val iconResId = R.drawable.ic_24_checkmark
        // Null when the fragment is detached. The style then gets a null tint, while label and
        // icon are still set.
        val color = context?.let { ContextCompat.getColor(it, R.color.accent_primary) }
        val style = StyleBuilder().apply {
            label = text
            labelDrawableStartResId = iconResId
            labelDrawableTint = color
            // Only a label and icon are shown, with no action button.
            isButtonActionVisible = false
        }.build()
        snackBarContainer
            .createActionSnackBar(
                snackBarEntity = style,
                durationMillis = duration
            )
            .show()
    }

    companion object {

        private const val ARGUMENT_KEY_COUPON_ID =
            "ru.av.feature.coupondetails.screens.view.COUPON_ID"

    }
}
