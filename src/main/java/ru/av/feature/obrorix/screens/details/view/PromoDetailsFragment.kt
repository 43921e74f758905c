/*
 * Shows a promo's details as a scrolling list with a subscribe button, a toolbar and an error
 * stub, and fades the toolbar shadow as the list scrolls. onViewCreated first fills every lateinit
 * dependency from the component, then wires the views to them, and only then starts observing
 * state and effects, because the observers receive the fragment and may touch those fields. User
 * input reaches the same event handler: subscribe clicks, error retries and toolbar back
 * navigation. updateContentPadding, updateLoadingVisibility and updateVisibilityOnScroll are
 * public helpers that size the list's bottom padding and toggle the shadow from the current
 * layout.
 */
package ru.av.feature.obrorix.screens.details.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.Selectable
import checks.NullChecks
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.ui.adapter.ActionItemAdapter
import kotlin.math.roundToInt
import app.carousel2.QuestionsTab
import mappers.ActionMappers
import app.settings3.Marker
import app.module.EffectObserver
import app.module.Registrar
import app.carousel2.ScreenDescriptor
import app.navigation5.ActionBase
import app.navigation5.ActionDefault as ActionBack
import app.navigation5.ActionFirst as ActionCancel
import helpers.NavigationHelper
import ru.av.vkusomania.databinding.FragmentPromoDetailsBinding
import obrorix.PromoDetailsComponent
import app.obrorix.ui2.PromoDetailsComponentProvider
import app.obrorix.ui2.PromoDetailsObserver
import app.obrorix.ui2.ScrollDirectionListener
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.obrorix.viewholder.PromoDetailsViewHolderFactory

class PromoDetailsFragment :
  BaseFragment(R.layout.fragment_promo_details, R.id.frameLayoutToolbarContainer), SearchScreen {
  companion object {}

  /**
   * Store holder whose lifecycle value is observed at the end of onViewCreated; unset until then.
   */
  lateinit var stateProvider: LifecycleHolder<ScreenDescriptor>

  override lateinit var actionProcessor: EventHandler

  /**
   * Effect source whose component is cast to EffectObserver when the fragment subscribes.
   */
  lateinit var effectsPublisher: Registrar<*>

  lateinit var adapter: ActionItemAdapter

  lateinit var errorHandlerDelegate: ErrorHandlerDelegate

  internal lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

  lateinit var navController: Marker

  /**
   * Resolved once per fragment instance; onViewCreated casts the value to PromoDetailsComponent,
   * so the provider must yield that type.
   */
  val componentLazy = lazy(PromoDetailsComponentProvider(this, 0))

  /**
   * Unsynchronised lazy, so it is meant for main-thread reads; a missing argument throws instead
   * of yielding null.
   */
  val promoIdLazy = lazy(LazyThreadSafetyMode.NONE) {
    // The merged FragmentArgument's kind 19: the Selectable (Promo, Prize, Privilege) PromoDetailsScreen stores.
    arguments?.get("ru.av.feature.obrorix.screens.details.view.PROMO_ID") as Selectable
  }

  /**
   * Binds to requireView(), so it can be read only while the fragment has a view.
   */
  val binding: FragmentPromoDetailsBinding by viewBinding(
    { fragment: PromoDetailsFragment -> FragmentPromoDetailsBinding.bind(fragment.requireView()) },
    ViewBindingDelegates.emptyCallback
  )

  /**
   * Lazy value read as a Boolean to show or hide the toolbar container.
   */
  val isToolbarVisibleLazy = lazy(PromoDetailsComponentProvider(this, 1))

  /**
   * Last shadow state applied, so the 200 ms fade runs only when the state actually changes.
   */
  var skeletonVisible: Boolean = false

  override fun onDestroyView() {
    // Cleared before super so the RecyclerView no longer holds a listener that references this
    // fragment once the view is gone.
    binding.obroRixRecyclerViewPromoContent.onScrolledListener = null
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Fill the fragment's dependencies from the component
    val component = componentLazy.value as PromoDetailsComponent
    // The same provider call fills three fields, each typed by the field it is assigned to.
    stateProvider = component.provideViewModel()
    actionProcessor = component.provideViewModel()
    effectsPublisher = component.provideViewModel()
    // The view holder factory and the adapter's second argument both come from the component.
    adapter = ActionItemAdapter(
      PromoDetailsViewHolderFactory(component.createPromoUseCases(), 1),
      component.provideViewModel()
    )
    val fragmentManager = component.fragment.childFragmentManager
    NullChecks.requireProvided(fragmentManager)
    errorHandlerDelegate = ErrorHandlerBinder(fragmentManager, component.errorHandlerDelegate.get())
    favoriteToggleUIDelegate =
      ProductFavoriteToggleUiDelegate(component.effectPublisher.get(), component.createPromoUseCases())
    navController = component.navController
    NullChecks.requireFromComponent(component.navigator.get())

    // All view wiring happens after the fields above are set, since the listeners read them.
    with(binding) {
      frameLayoutToolbarContainer.isVisible = isToolbarVisibleLazy.value as Boolean
      obroRixRecyclerViewPromoContent.apply {
        adapter = this@PromoDetailsFragment.adapter
      }
      // The error stub's retry reloads the promo.
      obroRixBraveLinView.actionProcessor =
        CarouselActionHandler(
          actionProcessor,
          ActionMappers.cartEntryActionMapper
        )
      progressButtonSubscribe.setOnClickListener { onSubscribeClick() }
      // Installed here and removed in onDestroyView, so it lives exactly as long as the view.
      obroRixRecyclerViewPromoContent.onScrolledListener = ScrollDirectionListener(this@PromoDetailsFragment)

      // Every toolbar event is cast to ActionBase, so any other event type throws here.
      toolbar.actionProcessor = EventHandler { handleBaseNavigation(it as ActionBase) }
      // Tied to viewLifecycleOwner so the snackbar binding ends with the view rather than with the
      // fragment.
      favoriteToggleUIDelegate.bindSnackContainer(layoutSnackBarContainer, viewLifecycleOwner)
      // Bind errors
      (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)
    }

    // Subscribed last so every field the observers use is already set.
    stateProvider.lifecycle.observe(viewLifecycleOwner, PromoDetailsObserver(this, 0))
    val effectObserver = PromoDetailsObserver(this, 1)
    (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
  }

  /** The subscribe button's click (the merged ItemClickListener's kind 3). */
  fun onSubscribeClick() {
    // Sends the subscribe action to the same handler that serves the error stub and the list.
    actionProcessor.handle(QuestionsTab.INSTANCE)
  }

  // Toolbar navigation (the merged ActionForwarder's kind 6): only the back action navigates,
  // cancel does nothing
  fun handleBaseNavigation(event: ActionBase) {
    // Used as a statement, so any ActionBase besides these two is ignored.
    when (event) {
      ActionCancel -> Unit
      ActionBack -> NavigationHelper.navigateBack(navController)
    }
  }

  /**
   * Pads the list by the height the button container covers, so the last item can scroll above it;
   * e.g. list bottom 1800, container top 1650, translationY 0 gives 150, and translationY 150
   * gives 0.
   */
  fun updateContentPadding() {
    val scrollView = binding.obroRixRecyclerViewPromoContent
    val bottomPadding = scrollView.bottom - binding.obroRixFrameLayoutButtonContainer.top -
      binding.obroRixFrameLayoutButtonContainer.translationY.roundToInt()
    // The padding is set only on change, which avoids a new layout pass on every call.
    if (scrollView.paddingBottom != bottomPadding) {
      scrollView.setPadding(
        scrollView.paddingLeft,
        scrollView.paddingTop,
        scrollView.paddingRight,
        bottomPadding
      )
    }
  }

  fun updateLoadingVisibility(isLoading: Boolean) {
    if (skeletonVisible != isLoading) {
      skeletonVisible = isLoading
      // Fades out to 0 when the flag is true and back to 1 when it is false.
      binding.toolbarShadow.animate().alpha(if (isLoading) 0f else 1f).setDuration(
        200L
      ).start()
    }
  }

  /**
   * At the top of the list (first item fully visible) this passes true and hides the shadow; once
   * scrolled it passes false and shows it. A layout manager other than LinearLayoutManager makes
   * this a no-op.
   */
  fun updateVisibilityOnScroll() {
    (binding.obroRixRecyclerViewPromoContent.layoutManager as? LinearLayoutManager)
      ?.run {
        val isVisible = findFirstCompletelyVisibleItemPosition() == 0
        updateLoadingVisibility(isVisible)
      }
  }
}
