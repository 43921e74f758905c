/*
 * Builds the coupon details screen once its view exists. The view model, event handler, state
 * holder, effect registrar and product action processor come out of the DI component. The product
 * action processor drives the list's holder factory and, with the effect publisher, the
 * favourite-toggle snackbar delegate. Errors are shown through a delegate bound to the child
 * fragment manager. State and effects are observed for the view's lifetime through two
 * `CouponDetailsObserver` instances, built with 0 and 1. The subscribe button goes straight to the
 * view model, while bottom-bar actions are wrapped and sent to the event handler. `showSnackBar`
 * shows a checkmark snackbar in the screen's snackbar container.
 */
package ru.av.feature.coupondetails.screens.details.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import actions.MappingActionProcessor
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import androidx.core.content.ContextCompat
import app.coupondetails.CouponDetailsComponent
import coupondetailsdi.CouponDetailsComponentImpl
import coupon.details.presentation.CouponDetailsObserver
import coupon.details.presentation.CouponHolderFactory
import coupon.details.presentation.CouponItemAdapter
import app.module.Registrar
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import kotlin.LazyThreadSafetyMode
import app.model2.CouponDetailsScreenArguments
import promo.details.FlowRetry
import promo.details.PromoDetailsViewModel
import promo.details.PromoToggleOff
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.databinding.FragmentCouponDetailsBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import snackbar.createActionSnackBar
import snackbar.SnackbarBuilder
import app.store3.LifecycleHolder
import app.module.EffectObserver

class CouponDetailsFragment : BaseFragment(R.layout.fragment_coupon_details), SearchScreen {

    /**
     * Created once per fragment instance and cast to `CouponDetailsComponentImpl` in
     * `onViewCreated`. A different implementation makes that cast throw.
     */
    private val componentProvider by lazy { CouponDetailsComponent.create(this) }

    /**
     * Like the other lateinit fields, set in `onViewCreated`. Reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    internal lateinit var viewModel: PromoDetailsViewModel
    override lateinit var actionProcessor: EventHandler
    internal lateinit var stateProvider: LifecycleHolder<FlowRetry>
    internal lateinit var effectsPublisher: Registrar<*>
    internal lateinit var adapter: CouponItemAdapter
    internal lateinit var errorHandlerUiDelegate: ErrorHandlerDelegate
    internal lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

    /**
     * The arguments CouponDetailsScreen put under the key; null without them. Read without locking.
     */
    internal val couponId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<CouponDetailsScreenArguments>(ARGUMENT_KEY_COUPON_ID)
    }

    override val sendSearchAction: EventHandler
        get() = actionProcessor

    internal val binding by viewBinding(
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
        // Handed to `CouponHolderFactory`, so actions from the list rows go through this
        // processor.
        val productActionProcessor = component.provideProductActionProcessor()
        adapter = CouponItemAdapter(CouponHolderFactory(productActionProcessor), component.provideViewModel())
        // The error delegate works with the child fragment manager of the fragment the component
        // was built for.
        val fragmentManager = component.fragment.childFragmentManager
        errorHandlerUiDelegate = ErrorHandlerDelegateImpl(fragmentManager, component.errorHandlerProvider.get())
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            component.effectsPublisherProvider.get(),
            component.provideProductActionProcessor()
        )
        // Built with 0 and fed with state. The one built with 1 receives the registrar's effects,
        // and both stop with the view's lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, CouponDetailsObserver(this, 0))
        val effectObserver = CouponDetailsObserver(this, 1)
        (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
        // Binding errors to `viewLifecycleOwner` limits error display to the current view.
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)
        // Favourite-toggle snackbars appear in the same container that `showSnackBar` uses.
        favoriteToggleUIDelegate.bindSnackContainer(binding.layoutSnackBarContainer, viewLifecycleOwner)
        with(binding) {
            // The qualified `this` makes it plain that the fragment's field is meant inside
            // `with(binding)`.
            couponDetailRecyclerView.adapter = this@CouponDetailsFragment.adapter
            // Each tap sends `PromoToggleOff` to the view model directly, not through
            // `actionProcessor`.
            progressButtonSubscribe.setOnClickListener { viewModel.handle(PromoToggleOff) }
            bottomNavigationBar.actionProcessor =
                MappingActionProcessor(actionProcessor) { action -> CouponDetailsAction.NavigationBar(action) }
        }
    }

    /**
     * `duration` is handed on as `durationMillis`. The view must exist, because `binding` needs
     * it.
     */
    internal fun showSnackBar(duration: Int, text: String) {
        val snackBarContainer = binding.layoutSnackBarContainer
        val iconResId = R.drawable.ic_24_checkmark
        // Null when the fragment is not attached to a context, in which case the icon gets no tint
        // colour.
        val color = context?.let { ContextCompat.getColor(it, R.color.accent_primary) }
        val style = SnackbarBuilder().apply {
            message = text
            icon = iconResId
            iconColor = color
            // No button text, so the snackbar carries only the message and its icon.
            buttonTextRes = null
        }.build()
        snackBarContainer
            .createActionSnackBar(
                snackBarEntity = style,
                durationMillis = duration
            )
            .show()
    }

    companion object {

        /**
         * Private, so only this class reads arguments under this key.
         */
        private const val ARGUMENT_KEY_COUPON_ID =
            "ru.av.feature.coupondetails.screens.view.COUPON_ID"

    }
}
