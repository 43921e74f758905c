/*
 * Shows the cart's product list inside a bottom sheet dialog. When the view is created, the
 * fragment builds its component, takes the list adapter, the event handler and the state holder
 * from it, and sends SCREEN_OPENED. It then wires the recycler and both carousel views to that
 * handler and observes state for the view's lifetime. Each state hides the skeleton placeholders
 * and submits its rows. onCartScreenShown can be called from outside at any time: it records an
 * analytics flag and sends SCREEN_OPENED again only once the handler has been assigned.
 */
package ru.av.feature.cart.screens.cartproductlist.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import analytics.params2.ScreenName
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import viewmodel.CartAction
import viewmodel.CartState
import cartlistdi.CartProductListComponentImpl
import app.catalog.bindings.CartAdapter
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentCartProductListBinding
import ru.av.vkusomania.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CartProductListFragment : BottomSheetDialogFragment(),
    BottomSheetFragment {

    private val screenNavigator = ScreenNavigator(ScreenName.CART)

    /**
     * Built on first access in onViewCreated and kept for the fragment's lifetime, so a recreated
     * view reuses the same component.
     */
    private val componentHolder = lazy {
        CartProductListComponentImpl(this)
    }

    /**
     * Assigned in onViewCreated; reading this field or the two below earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentAdapter: CartAdapter

    private lateinit var actionProcessor: EventHandler

    private lateinit var stateProvider: LifecycleHolder<CartState>

    /**
     * Binds through requireView(), so it is usable only while the fragment has a view.
     */
    private val binding: FragmentCartProductListBinding by viewBinding(
        { fragment: CartProductListFragment -> FragmentCartProductListBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_cart_product_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        componentHolder.value.let { holder ->
            contentAdapter = CartAdapter(holder.viewHolderFactory.get(), holder.viewModel)
            actionProcessor = holder.actionProcessor.get()
            stateProvider = holder.stateProvider.get()
            // Sent on every view creation, before the state observer is attached.
            actionProcessor.handle(CartAction.SCREEN_OPENED)
            binding.apply {
                cartRecycler.apply {
                    adapter = contentAdapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
                braveLinCartView.apply {
                    // The cart carousel starts hidden; nothing in this class shows it.
                    visibility = View.GONE
                    actionCartProcessor =
                        CarouselActionHandler(this@CartProductListFragment.actionProcessor) { it }
                }
                braveLinView.actionProcessor =
                    CarouselActionHandler(actionProcessor) { it }
            }
            // The skeleton placeholders are hidden on the first lifecycle emission, with the
            // view's lifecycle as the observer's owner; each state's rows go to the list (the merged
            // StateObserver's kind 6, moved in).
            stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
                hideSkeletons()
                contentAdapter.submitList(state.rows)
            }
        }
    }

    /**
     * Hides all four placeholders. It runs on every emission, and setting GONE again has no
     * further effect.
     */
    private fun hideSkeletons() {
        binding.skeletonItemOne.visibility = View.GONE
        binding.skeletonItemTwo.visibility = View.GONE
        binding.skeletonItemThree.visibility = View.GONE
        binding.skeletonItemFour.visibility = View.GONE
    }

    fun onCartScreenShown() {
        AnalyticsFieldStore.put(
            AnalyticsEvent.IS_CART_SCREEN_VIEWED,
            Any(),
            true
        )
        // Guards calls made before onViewCreated, when only the analytics flag is stored.
        if (::actionProcessor.isInitialized) {
            actionProcessor.handle(CartAction.SCREEN_OPENED)
        }
    }
}
