package ru.av.feature.cart.screens.outofstock.view

import android.os.Bundle
import android.view.View
import app.catalog.bindings.BindingFactory
import app.catalog.bindings.CartAdapter
import app.error2.ErrorScreenDependencies
import cartui.ItemType
import com.bumptech.glide.d_2
import effects.LiveEffectFlow
import app.effects2.EffectDispatcher
import app.events2.EventHandler
import app.wrap.HandlerProvider
import listeners.ClickListener
import app.settings3.Marker
import app.navigation2.ChainAction
import app.observers2.FragmentArgumentProvider
import app.observers2.StateObserver
import app.outofstock.OutOfStockFactoryLambda
import outofstockdi.OutOfStockComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.databinding.FragmentOutOfStockBinding
import ru.av.vkusomania.R
import shimmer2.ShimmerAdapterSwitcher
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding

internal class OutOfStockFragment :
    BaseFragment(R.layout.fragment_out_of_stock),
    HandlerProvider,
    ChainAction {

    /**
     * The handler is built on first read of `handler`, not when the fragment is constructed. It
     * comes from its own lazy, separate from `componentLazy`.
     */
    private val handlerLazy = lazy(OutOfStockFactoryLambda(this, 1))
    override val handler: EventHandler
        get() = handlerLazy.value as EventHandler

    override val order = R.id.constraintLayoutOutOfStockContainer

    override lateinit var navController: Marker

    lateinit var contentAdapter: CartAdapter

    lateinit var stateProvider: LifecycleHolder

    lateinit var effectProcessor: EventHandler

    lateinit var cartEntryOptionsUiDelegate: ErrorScreenDependencies

    lateinit var viewStateHolder: ItemType

    /**
     * This is set on every `onViewCreated` and cleared in `onDestroy`, so the fragment holds no
     * reference to it after destruction.
     */
    private var actionProcessorLazy: ShimmerAdapterSwitcher? = null
    private val binding: FragmentOutOfStockBinding by viewBinding(BindingFactory(7),
        ViewBindingDelegates.emptyCallback
    )
    /**
     * `LazyThreadSafetyMode.NONE` does no locking. The first read must not race with a read from
     * another thread.
     */
    private val argumentsLazy = lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentProvider(
            10,
            this,
            "ru.av.feature.cart.screens.outofstock.view.ARGUMENTS"
        )
    )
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
        // The component lazy belongs to the fragment, so a recreated view reuses the component
        // built on the first `onViewCreated`.
        val component = componentLazy.value as OutOfStockComponentImpl
        navController = component.navControllerProvider.get()
        val viewHolderFactory = component.cartEntryProvider.get()
        val actionProcessor = component.actionProcessorProvider.get()
        // `contentAdapter` must be assigned here, before the RecyclerView reads it below; a
        // lateinit read any earlier throws.
        contentAdapter = CartAdapter(viewHolderFactory, actionProcessor)

        stateProvider = component.createStateProvider()

        effectProcessor = component.createStateProvider()

        cartEntryOptionsUiDelegate = component.errorDependenciesProvider.get()
        this.viewStateHolder = ItemType()

        val outOfStockBinding = this.binding
        val recyclerView = outOfStockBinding.recyclerViewOutOfStockProducts
        recyclerView.adapter = this.contentAdapter
        // The result is kept in `actionProcessorLazy` so that `onDestroy` can drop it.
        val lazyAutoClear = d_2.h(recyclerView, R.layout.item_cart_entry, 4, 4)
        this.actionProcessorLazy = lazyAutoClear

        val button = outOfStockBinding.buttonOutOfStock
        val clickListener = ClickListener(this, 27)
        button.setOnClickListener(clickListener)

        val callback = StateObserver(this, 7)
        // This observer is scoped to the fragment's lifecycle, not `viewLifecycleOwner`. It stays
        // registered until the fragment itself is destroyed.
        stateProvider.state.observe(this, callback)

        val delegate = this.cartEntryOptionsUiDelegate
        val lifecycleOwner = viewLifecycleOwner
        val effects = delegate.effectsPublisher.effects()
        // Effects are scoped to the view lifecycle, so delivery stops when the view is destroyed
        // and resumes on the next `onViewCreated`.
        val dispatcher = EffectDispatcher(delegate, 3)
        (effects as LiveEffectFlow).observe(lifecycleOwner, dispatcher)
    }

    companion object
}
