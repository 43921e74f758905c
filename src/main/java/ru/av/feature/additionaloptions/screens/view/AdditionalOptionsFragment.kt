/*
 * Shows the list of additional order options in one of two modes, cart or checkout, which it reads
 * from a parcelable in the fragment arguments. The DI component supplies a view model three times:
 * as the action handler, as the state holder and as the adapter's input. State updates push
 * uiModel into the adapter. The mode decides the app bar, the title, the padding and screen
 * tracking, and it sets the flag on the Pay action. onViewCreated must assign the view model
 * fields and the adapter before it starts observing, because the observer uses them.
 */
package ru.av.feature.additionaloptions.screens.view

import dagger.internal.Preconditions
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import additionaloptions.AdditionalOptionsAdapter
import additionaloptionsdi.AdditionalOptionsComponent
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import analytics.params2.ScreenName
import app.ui.decoration.DividerItemDecoration
import extensions.bindInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import errorhandling.ErrorHandlerDelegates
import app.order.feature.ActionResult
import priviro.OrderFeaturesScreenArguments
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentAdditionalOptionsBinding
import app.dispatch3.AdditionalOptionsFragmentState
import ru.av.feature.additionaloptions.screens.presentation.InteractionAction
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import viewholders.ViewHolderFactory

class AdditionalOptionsFragment : BaseFragment(R.layout.fragment_additional_options),
        SearchScreen, BottomSheetFragment {

    lateinit var stateProvider: LifecycleHolder<AdditionalOptionsFragmentState>

    override lateinit var actionProcessor: EventHandler

    /**
     * A new adapter is made on every onViewCreated, so each view gets a fresh one.
     */
    lateinit var adapter: AdditionalOptionsAdapter

    private val lazyComponent = lazy { AdditionalOptionsComponent.create(this) }

    /**
     * NONE skips locking, so this must only be read from the main thread. requireArguments throws
     * if no bundle was set, and !! throws if the key is missing.
     */
    private val orderFeaturesArguments = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<OrderFeaturesScreenArguments>(ORDER_FEATURES_ARGUMENTS_KEY)!!
    }

    private val binding: FragmentAdditionalOptionsBinding by viewBinding(FragmentAdditionalOptionsBinding::bind)

    /**
     * The when has no else, so the compiler requires FOR_CART and FOR_CHECKOUT to cover every
     * ActionResult value.
     */
    override fun trackScreen() {
        // Only the checkout mode is reported as a separate screen
        val screenName = when (orderFeaturesArguments.value.screenMode) {
            ActionResult.FOR_CART -> null
            ActionResult.FOR_CHECKOUT -> ScreenName.REQUEST_FOR_ORDERING
        }
        if (screenName != null) {
            ScreenNavigator(screenName).navigate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside run, provideViewModel, fragment, dependencyProvider and flowableProvider resolve
        // against the component.
        lazyComponent.value.run {
            actionProcessor = provideViewModel()
            stateProvider = provideViewModel()
            adapter = AdditionalOptionsAdapter(provideViewModel(), ViewHolderFactory(1))
            val childFragmentManager = fragment.childFragmentManager
            Preconditions.checkNotNull(childFragmentManager)
            ErrorHandlerDelegates.create(dependencyProvider, childFragmentManager, flowableProvider.get())
        }
        // Observes with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            adapter.changeItems(state.uiModel)
        }
        binding.run {
            // For example, FOR_CART shows the app bar, hides the title, applies insets and adds
            // top padding; FOR_CHECKOUT hides the app bar, shows the title and leaves padding
            // unchanged.
            val isForCart = orderFeaturesArguments.value.screenMode == ActionResult.FOR_CART
            // isInvisible keeps the app bar's layout space, unlike isGone.
            appBarGarreVik.isInvisible = !isForCart
            textViewScreenTitle.isVisible =
                    orderFeaturesArguments.value.screenMode == ActionResult.FOR_CHECKOUT
            // The app bar's top padding is set to the top inset it receives.
            if (isForCart) appBarGarreVik.bindInsets { appBar, insets -> appBar.updatePadding(top = insets.top) }
            recyclerViewAdditionalOptions.run {
                if (isForCart) {
                    // Only the top padding is replaced; the other three sides keep their current
                    // values.
                    val paddingTop = this@AdditionalOptionsFragment.resources.getDimensionPixelSize(R.dimen.spacings_20)
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
                // The qualifier is needed because a plain adapter inside run would refer to the
                // RecyclerView's own property.
                adapter = this@AdditionalOptionsFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
                // Draws grey dividers inset by spacings_20 on both sides, with no divider after
                // the last item.
                addItemDecoration(com.google.android.material.divider.MaterialDividerItemDecoration(binding.recyclerViewAdditionalOptions.context, LinearLayoutManager.VERTICAL).apply {
                    dividerColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.grey_30)
                    dividerInsetStart = this@AdditionalOptionsFragment.resources.getDimensionPixelSize(R.dimen.spacings_20)
                    dividerInsetEnd = this@AdditionalOptionsFragment.resources.getDimensionPixelSize(R.dimen.spacings_20)
                    isLastItemDecorated = false
                })
                // A second decoration is added on top, given spacings_12 in pixels as its spacing.
                addItemDecoration(
                        DividerItemDecoration(
                                spacing = this@AdditionalOptionsFragment.resources.getDimensionPixelSize(R.dimen.spacings_12)
                        )
                )
            }
            navigationBar.actionProcessor = CarouselActionHandler(actionProcessor) { InteractionAction.Back }
            // Pay carries true only in checkout mode and false in cart mode.
            buttonPay.setOnClickListener {
                actionProcessor.handle(InteractionAction.Pay(orderFeaturesArguments.value.screenMode == ActionResult.FOR_CHECKOUT))
            }
        }
    }

    companion object {
        /**
         * Whoever creates this fragment must put OrderFeaturesScreenArguments under this exact
         * key, or the lazy read above fails.
         */
        private const val ORDER_FEATURES_ARGUMENTS_KEY =
                "ru.av.feature.additionaloptions.screens.view.ORDER_FEATURES_ARGUMENTS_KEY"
    }
}
