package ru.av.feature.cart.screens.cart.view

import app.events2.ActionProcessor
import actions.MappingActionProcessor
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.navigation2.ChainAction
import app.settings3.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import main.handler.CartComponentHolder
import main.handler.CartComponentImpl
import app.bravelin.BraveLinListener
import entryoptions.CartEntryOptionsUiDelegate
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import app.wrap.HandlerProvider
import helpers.ViewHelpers
import navigation.MainNavigation
import cartui.CartSkeletonsController
import processor.ActionProcessorHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentCartBinding
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.feature.cart.screens.cartproductlist.view.CartProductListFragment
import ru.av.vkusomania.R
import search.SearchScreen
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import viewmodel.CartAction
import viewmodel.CartViewModel
import app.events2.EventHandler
import app.tutorial.ExpandableAdapter
import cart.CartFragmentEffect
import tutorial.TutorialBuilder
import app.cart6.RedeemUnavailableAlert
import app.cart6.RemoveFromCart
import app.cart6.ShowConfirmGiftDeletionEffect
import app.cart6.DeliveryMethodSelected
import bottomsheet.BottomSheetConfig
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import androidx.lifecycle.MutableLiveData
import app.product.ProductShareData
import app.product.effects.ShareProductEffect
import effects.EffectPublisher
import ru.av.feature.cart.delegate.effect.ProductActionUiDelegate

internal class CartFragment : BaseFragment(
    R.layout.fragment_cart,
    R.id.appBarLayout,
),
    HandlerProvider,
    ActionProcessorHolder,
    CartComponentHolder,
    SearchScreen,
    BraveLinListener,
    ChainAction {

    override lateinit var navController: MainNavigation
    lateinit var cartViewModel: CartViewModel
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private lateinit var carouselActionProcessor: ActionProcessor
    private lateinit var skeletonsController: CartSkeletonsController
    private lateinit var cartEntryOptionsUiDelegate: CartEntryOptionsUiDelegate

    /** The tutorial shown over the screen, if any; its steps' and buttons' events go to the view model. */
    var tutorialController: ExpandableAdapter? = null
    val tutorialActionProcessor: EventHandler get() = cartViewModel

    /**
     * Lazy, so the component is first built in onViewCreated, after the fragment has a view.
     */
    private val component: CartComponentImpl by lazy { CartComponentImpl(this) }

    override val fragmentContainerId: Int = R.id.layoutCartFragmentContainer

    override fun getOrder(): Int = fragmentContainerId

    override fun getNextStep(): Marker = component.router

    /** The stub's button reaches the view model through the stub's actionProcessor. */
    override fun onEmptyStubButtonClick() = Unit

    /**
     * Reads the lateinit cartViewModel, so first access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getHandler(): ActionProcessor = cartViewModel

    private val binding: FragmentCartBinding by viewBinding(FragmentCartBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    /**
     * Tied to the current view; null until the first onStart and again after onDestroyView.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var savedWidth: Int? = null
    private var savedHeight: Int? = null

    override fun onDestroyView() {
        // Cleared so the next view gets a behavior bound to its own container instead of the
        // destroyed one.
        bottomSheetBehavior = null
        // The tutorial's overlay lies over the activity's content: it goes with the cart's view (a screen that replaced
        // the tabs, such as the order status, shows without it). The controller stays set, so the view's next start
        // shows none.
        tutorialController?.stop()
        super.onDestroyView()
    }

    /** Another tab shown in the cart's place (a link may open one) takes the tutorial's overlay down too. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) tutorialController?.stop()
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // The behavior is created once per view. Later onStart calls only reset the state.
            if (bottomSheetBehavior == null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainerLinear)
                // Posted so the container has been laid out; before layout its width and height
                // read as 0.
                bottomSheetContainer.post {
                    savedWidth = bottomSheetContainer.width
                    savedHeight = bottomSheetContainer.height
                    // Expanded offset = fragment view height minus container height. For example,
                    // 2000 − 600 = 1400 px from the top.
                    bottomSheetBehavior?.setExpandedOffset(
                        requireView()
                            .height
                            .minus(savedHeight ?: 0),
                    )
                    // The sheet cannot be swiped away, only collapsed or expanded.
                    bottomSheetBehavior?.isHideable = false
                }
            }
            // Every onStart, including a return from the background, collapses the sheet.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken straight from the cart component.
        val component = component as CartComponentImpl
        navController = component.navControllerProvider.get()
        cartViewModel = component.cartViewModel()
        actionProcessor = component.cartViewModel()
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            component.effectPublisherProvider.get(),
            component.favoriteActionProcessor(),
        )
        val fragmentManager = component.fragment.childFragmentManager
        ViewHelpers.setupChildFragmentManager(fragmentManager)
        // The cart's product list is its container's first child.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(fragmentContainerId, CartProductListFragment()).commit()
        }
        errorHandlerDelegate = ErrorHandlerDelegateImpl(
            fragmentManager,
            component.errorViewModelDelegateProvider.get(),
        )
        carouselActionProcessor = MappingActionProcessor(component.cartViewModel()) { action ->
            CartAction.Carousel(action)
        }
        skeletonsController = CartSkeletonsController()
        cartEntryOptionsUiDelegate = component.cartEntryOptionsUiDelegateProvider.get()

        val cartBinding = binding
        cartBinding.buttonBack.setOnClickListener {
            actionProcessor.process(CartAction.BackClick)
        }
        cartBinding.buttonClearCart.setOnClickListener {
            actionProcessor.process(CartAction.ClearCartClick)
        }
        cartBinding.buttonShareCart.setOnClickListener {
            actionProcessor.process(CartAction.ShareCartClick)
        }
        // Tapping the container expands the sheet. Before the first onStart the behavior is null
        // and the tap does nothing.
        cartBinding.bottomSheetContainer.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Observing with viewLifecycleOwner drops observers when the view is destroyed, so a
        // recreated view does not stack them.
        cartViewModel.state.observe(viewLifecycleOwner) { state ->
            binding.checkoutView.uiModel = state.checkout
            // An empty cart has no checkout bar (CartStateRenderer's CartItemsEmpty): a cleared cart's sum goes with it.
            binding.checkoutView.isVisible = state.checkout != null
            // The redeem button (CartStateRenderer's), shown while the cart offers products for bonuses.
            binding.layoutRedeemBonusPoints.isVisible = state.redeem != null
            binding.buttonRedeemBonusPoints.uiModel = state.redeem
            // The order options button, while the cart has options for the cart (CartStateRenderer's).
            binding.buttonAdditionalOptions.isVisible = state.options
            // While the cart loads its placeholder shows, shimmering (CartStateRenderer's CartItemsLoading), and goes after.
            binding.buttonGarreVikSkeletonView.isVisible = state.loading
            binding.buttonGarreVikSkeletonView.run { if (state.loading) startShimmer() else stopShimmer() }
            // The header's delivery method (CartStateRenderer's).
            binding.cartViewDeliveryMethod.state = state.delivery
        }
        binding.cartViewDeliveryMethod.setOnClickListener { actionProcessor.process(DeliveryMethodSelected()) }
        binding.buttonAdditionalOptions.setOnClickListener { actionProcessor.process(CartAction.OptionsClick) }
        binding.buttonRedeemBonusPoints.setOnClickListener {
            actionProcessor.process(CartAction.BonusesClick)
        }

        cartViewModel.effects.observe(viewLifecycleOwner) { effect ->
            // Handled once: the view made again on the way back from a screen over the tab does not open it again.
            if (effect == null) return@observe
            cartViewModel.effects.value = null
            // The main tabs' cart has no screen under it: its Back is the system's back there.
            if (effect is app.navigation2.Exit && parentFragment is ru.av.feature.main.screens.main.view.MainFragment) return@observe requireActivity().onBackPressedDispatcher.onBackPressed()
            navController.handle(effect)
        }
        cartViewModel.links.observe(viewLifecycleOwner) { link -> navController.openLink(link) }
        // The cart's dialogs as message sheets (the merged EffectDispatcher's kind 2): a gift's removal asks first, and its
        // accept button removes it; the redeem catalogue's refusal closes on its button.
        cartViewModel.cartEffects.observe(viewLifecycleOwner) { effect ->
            // Shown once: a view made again later does not ask (or share) again.
            if (effect != null) cartViewModel.cartEffects.value = null
            // The share button's text goes out as a product's share does, through the cart's share delegate (the system's
            // share chooser), under the cart's title.
            if (effect is ShareProductEffect) return@observe ProductActionUiDelegate(object : EffectPublisher<ShareProductEffect> {
                override val effects = MutableLiveData<ShareProductEffect>()
            }).also { it.activity = requireActivity() }.onChanged(ShareProductEffect(ProductShareData(getString(R.string.main_tab_title_cart), effect.data.shareText)))
            val dialog = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { isCancelable = false })
            val message = when (effect) {
                is ShowConfirmGiftDeletionEffect -> MessageFragment.createMessageFragment(effect.messageScreenArguments, {
                    dialog.dismiss()
                    actionProcessor.process(RemoveFromCart(effect.cartEntryUiModel, true))
                }, { dialog.dismiss() })
                is RedeemUnavailableAlert -> MessageFragment.createMessageFragment(effect.screenArguments, { dialog.dismiss() }, null)
                else -> return@observe
            }
            dialog.setContentFragment(message)
            dialog.showSheet(parentFragmentManager, MessageFragment::class.java.simpleName)
        }

        // Checkout view actions are wrapped in CartAction.Checkout before reaching the cart action
        // processor.
        binding.checkoutView.actionProcessor =
            MappingActionProcessor(actionProcessor) { action ->
                CartAction.Checkout(action)
            }

        favoriteToggleUIDelegate.bindSnackContainer(
            binding.layoutSnackBarContainer,
            viewLifecycleOwner,
        )

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        // The tutorial's effects (moved here from the merged EffectDispatcher's kind 2).
        cartViewModel.tutorialEffects.observe(viewLifecycleOwner) { effect ->
            val target = this
            when (effect) {
                    is CartFragmentEffect.Tutorial -> {
                        // Both checks guard the start: a running tutorial is not replaced, and a
                        // hidden fragment never starts one. The controller is not cleared here
                        // after HideTutorial stops it, so while the same controller stays set, a
                        // later Tutorial effect starts nothing.
                        if (target.tutorialController == null && !target.isHidden) {
                            target.tutorialController = TutorialBuilder(
                                target.requireActivity(),
                                target.tutorialActionProcessor
                            ).apply {
                                add(effect.steps)
                            }.build().apply {
                                start()
                            }
                        }
                    }
                    is CartFragmentEffect.HideTutorial -> target.tutorialController?.stop()
            }
        }

        val entryOptionsUiDelegate = cartEntryOptionsUiDelegate
        // Entry-option effects are handled by the delegate itself, not by navController.
        entryOptionsUiDelegate.viewModel.effects.observe(viewLifecycleOwner) { effect ->
            entryOptionsUiDelegate.handleEffect(effect)
        }
    }

    companion object
}
