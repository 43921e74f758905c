/*
 * Shows cart entries on a screen with a back button, switching between a skeleton placeholder and
 * the real rows as UiEffect states arrive. A component built lazily from the fragment supplies the
 * navigation marker, one action processor for both the adapter and the back button, the state
 * holder and the options handler. onViewCreated assigns all of these before it observes anything.
 * Each state goes through render, which either shows the skeleton or submits the entries and
 * reveals them. Options effects open a bottom sheet in the child fragment manager, and the
 * skeleton reference is dropped in onDestroy.
 */
package ru.av.feature.cart.screens.outofstock.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.catalog.bindings.CartAdapter
import app.catalog.bindings.CartViewHolderFactory
import app.cart7.CartEntryActionHandler
import app.cart7.ShowOptionsBottomSheet
import app.screen.OptionsFragmentParcel
import bottomsheet.BottomSheetConfig
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import screen.destinations.OptionsDestination
import app.screen.args.OutOfStocksScreenArguments
import cart.ui.state.CartContent
import cart.ui.state.LoadingState
import cart.ui.state.OnBackClickedEvent
import cart.ui.state.UiEffect
import com.faltenreich.skeletonlayout.applySkeleton
import app.events2.EventHandler
import app.wrap.HandlerProvider
import app.settings3.Marker
import app.navigation2.ChainAction
import app.outofstock.OutOfStockFactoryLambda
import outofstockdi.OutOfStockComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentOutOfStockBinding
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

internal class OutOfStockFragment :
    BaseFragment(R.layout.fragment_out_of_stock),
    HandlerProvider,
    ChainAction {

    /**
     * The event handler comes from its own lazy, separate from componentLazy, and is created on
     * the first getHandler call; the cast throws if the produced value is not an EventHandler.
     */
    private val handlerLazy = lazy(OutOfStockFactoryLambda(this, 1))
    override fun getHandler(): EventHandler = handlerLazy.value as EventHandler

    override fun getOrder() = R.id.constraintLayoutOutOfStockContainer

    /**
     * Set in onViewCreated from the component; calling getNextStep before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: Marker

    override fun getNextStep(): Marker = navController

    lateinit var contentAdapter: CartAdapter

    /**
     * Holds the UiEffect stream that render observes; assigned in onViewCreated.
     */
    lateinit var stateProvider: LifecycleHolder<UiEffect>

    /**
     * Assigned the same action processor the adapter receives, so back clicks and row actions
     * reach one handler.
     */
    lateinit var effectProcessor: EventHandler

    lateinit var cartEntryOptionsUiDelegate: CartEntryActionHandler


    /**
     * The skeleton applied to the recycler view; it is null before onViewCreated and after
     * onDestroy, so render reaches it only through safe calls on loader.
     */
    internal var actionProcessorLazy: Skeleton? = null
    internal val loader get() = actionProcessorLazy
    internal val binding: FragmentOutOfStockBinding by viewBinding(FragmentOutOfStockBinding::bind,
        ViewBindingDelegates.emptyCallback
    )
    /**
     * Unsynchronized lazy, so it must be read from one thread; readArguments throws if the key is
     * absent.
     */
    internal val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
        readArguments(
            this,
            "ru.av.feature.cart.screens.outofstock.view.ARGUMENTS"
        )
    }
    private val componentLazy = lazy(OutOfStockFactoryLambda(this, 0))

    override fun onDestroy() {
        this.actionProcessorLazy = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lazy here builds the component; the cast throws if the value is not an
        // OutOfStockComponentImpl.
        val component = componentLazy.value as OutOfStockComponentImpl
        navController = component.navControllerProvider.get()
        val viewHolderFactory = CartViewHolderFactory()
        val actionProcessor = component.actionProcessorProvider.get()
        contentAdapter = CartAdapter(viewHolderFactory, actionProcessor)

        stateProvider = component.createStateProvider()

        effectProcessor = actionProcessor

        cartEntryOptionsUiDelegate = component.optionsActionHandlerProvider.get()

        val outOfStockBinding = this.binding
        val recyclerView = outOfStockBinding.recyclerViewOutOfStockProducts
        recyclerView.adapter = this.contentAdapter
        // Shows 4 placeholder rows inflated from the cart entry layout until showOriginal is
        // called.
        val lazyAutoClear = recyclerView.applySkeleton(R.layout.item_cart_entry, 4)
        this.actionProcessorLazy = lazyAutoClear

        // The back button (the merged ClickListener's kind 27).
        val button = outOfStockBinding.buttonBack
        // Each click sends ON_BACK_CLICKED through effectProcessor, which is already assigned at
        // this point in onViewCreated.
        val clickListener = android.view.View.OnClickListener { effectProcessor.handle(OnBackClickedEvent.ON_BACK_CLICKED) }
        button.setOnClickListener(clickListener)

        val callback = androidx.lifecycle.Observer<UiEffect> { render(it) }
        // This observer is scoped to `viewLifecycleOwner`. It stays
        // registered until the fragment's view is destroyed.
        stateProvider.lifecycle.observe(viewLifecycleOwner, callback)

        // The rows' options sheet (the merged EffectDispatcher's kind 3 over the handler's effects), among the screen's own
        // fragments, as the screen hosts its sheets: the sheet answers the first parent that takes answers, this screen.
        cartEntryOptionsUiDelegate.getComponent().observe(viewLifecycleOwner) { effect ->
            BaseBottomSheetDialog.newInstance(BottomSheetConfig()).apply {
                // The cast assumes every effect on this stream is a ShowOptionsBottomSheet; any
                // other type throws ClassCastException. A new sheet wraps an options fragment
                // built from the effect's model and is shown under the tag OptionsFragment.
                setContentFragment(OptionsDestination(OptionsFragmentParcel((effect as ShowOptionsBottomSheet).optionsUiModel)).createFragment())
            }.showSheet(childFragmentManager, "OptionsFragment")
        }
    }

    /** Draws the view model's state (the merged StateObserver's kind 7). */
    fun render(state: UiEffect) {
        val uiState = state
        val frg = this
        // LoadingState shows the skeleton and CartContent replaces it with rows; any other
        // UiEffect type leaves the screen unchanged.
        when (uiState) {
            is LoadingState -> {
                frg.loader?.showSkeleton()
                frg.binding.buttonBack.isVisible = uiState.isBackButtonVisible
            }
            is CartContent -> {
                // The callback starts the postponed enter transition after the list is committed,
                // and the call below also starts it straight away, so the transition does not wait
                // for the diff.
                frg.contentAdapter.submitList(uiState.cartEntries) { frg.startPostponedEnterTransition() }
                frg.binding.buttonBack.isVisible = uiState.isBackButtonVisible
                // If onDestroy has already cleared the skeleton, showOriginal is skipped, but the
                // list and button still update.
                frg.loader?.showOriginal()
                frg.startPostponedEnterTransition()
            }
        }
    }

    /**
     * readArguments throws NullPointerException when the arguments are missing or lack the key,
     * and ClassCastException when the stored value has another type.
     */
    companion object {
        /** The merged FragmentArgumentProvider's kind 10: the screen's arguments stored under [key]. */
        fun readArguments(fragment: Fragment, key: String): OutOfStocksScreenArguments =
            (fragment.arguments?.get(key)
                ?: throw NullPointerException("null cannot be cast to non-null type ru.av.navigation.provider.deliverytypes.arguments.OutOfStocksScreenArguments")) as OutOfStocksScreenArguments
    }
}
