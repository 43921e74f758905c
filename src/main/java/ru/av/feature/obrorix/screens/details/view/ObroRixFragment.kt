package ru.av.feature.obrorix.screens.details.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.fenvatix.FragmentArgument
import checks.NullChecks
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.ui.adapter.ActionItemAdapter
import kotlin.math.roundToInt
import app.profile.adapter.ItemClickListener
import mappers.ActionMappers
import app.settings3.Marker
import app.module.EffectObserver
import app.module.Registrar
import navigation.NavigatorProvider
import app.observers2.ActionForwarder
import promodetailsbinding.FragmentObroRixBinding
import promodetailsdi.ObroRixComponentImpl
import app.obrorix.ui2.ObroRixComponentProvider
import app.obrorix.ui2.ObroRixObserver
import app.obrorix.ui2.ScrollDirectionListener
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.obrorix.viewholder.ObroRixViewHolderFactory

class ObroRixFragment :
  BaseFragment(R.layout.fragment_promo_details, R.id.frameLayoutToolbarContainer), SearchScreen {
  companion object {}

  lateinit var stateProvider: LifecycleHolder

  override lateinit var actionProcessor: EventHandler

  lateinit var effectsPublisher: Registrar<*>

  lateinit var adapter: ActionItemAdapter

  lateinit var errorHandlerDelegate: ErrorHandlerDelegate

  lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

  lateinit var dependencyFactory: Marker

  val componentLazy = lazy(ObroRixComponentProvider(this, 0))

  val promoIdLazy = lazy(
    LazyThreadSafetyMode.NONE,
    FragmentArgument(19, this, "ru.av.feature.obrorix.screens.details.view.PROMO_ID")
  )

  val binding: FragmentObroRixBinding by viewBinding(
    FragmentObroRixBinding::bind,
    ViewBindingDelegates.emptyCallback
  )

  val isToolbarVisibleLazy = lazy(ObroRixComponentProvider(this, 1))

  var skeletonVisible: Boolean = false

  override fun onDestroyView() {
    // Cleared before super while the binding is still reachable; the listener holds a reference to
    // this fragment.
    binding.obroRixRecyclerViewPromoContent.setOnScrolledListener(null)
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Fill the fragment's dependencies from the component
    val component = componentLazy.value as ObroRixComponentImpl
    // Each provideViewModel call is typed by the property it is assigned to, so one call serves
    // each of the three roles.
    stateProvider = component.provideViewModel()
    actionProcessor = component.provideViewModel()
    effectsPublisher = component.provideViewModel()
    // The adapter is built before the binding block so the RecyclerView gets a ready adapter.
    adapter = ActionItemAdapter(
      ObroRixViewHolderFactory(component.createPromoUseCases(), 1),
      component.provideViewModel()
    )
    val fragmentManager = component.fragment.childFragmentManager
    NullChecks.requireProvided(fragmentManager)
    errorHandlerDelegate = ErrorHandlerBinder(fragmentManager, component.errorHandlerDelegate.get())
    favoriteToggleUIDelegate =
      ProductFavoriteToggleUiDelegate(component.effectPublisher.get(), component.createPromoUseCases())
    dependencyFactory = component.navController
    NullChecks.requireFromComponent((component.navigator as NavigatorProvider).get())

    with(binding) {
      // The lazy value is read as a Boolean and decides whether the toolbar container is shown at
      // all.
      frameLayoutToolbarContainer.isVisible = isToolbarVisibleLazy.value as Boolean
      obroRixRecyclerViewPromoContent.apply {
        adapter = this@ObroRixFragment.adapter
      }
      cartEntryCardView.setActionProcessor(
        CarouselActionHandler(
          actionProcessor,
          ActionMappers.cartEntryActionMapper
        )
      )
      buttonInsideToHeader.setOnClickListener(ItemClickListener(this@ObroRixFragment, 3))
      // Removed again in onDestroyView, so each view gets its own listener.
      obroRixRecyclerViewPromoContent.setOnScrolledListener(ScrollDirectionListener(this@ObroRixFragment))

      bottomSheetView.setActionProcessor(ActionForwarder(this@ObroRixFragment, 6))
      // Tied to viewLifecycleOwner so the snackbar container is released with the view, not the
      // fragment.
      favoriteToggleUIDelegate.bindSnackContainer(layoutSnackBarContainer, viewLifecycleOwner)
      // Bind errors
      (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)
    }

    // Observers are registered last, so the first state and effects arrive after the adapter and
    // listeners are in place.
    stateProvider.lifecycle.observe(viewLifecycleOwner, ObroRixObserver(this, 0))
    (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner, ObroRixObserver(this, 1))
  }

  /**
   * Keeps the list's bottom padding equal to the overlap of bottomPanel. With scrollView.bottom
   * 1800, panel top 1600 and translationY 40, the padding is 1800 - 1600 - 40 = 160. As the panel
   * slides down, the padding shrinks.
   */
  fun updateContentPadding() {
    val scrollView = binding.obroRixRecyclerViewPromoContent
    val bottomPadding = scrollView.bottom - binding.bottomPanel.top -
      binding.bottomPanel.translationY.roundToInt()
    // setPadding requests a new layout, so it is skipped when the value has not changed.
    if (scrollView.paddingBottom != bottomPadding) {
      scrollView.setPadding(
        scrollView.paddingLeft,
        scrollView.paddingTop,
        scrollView.paddingRight,
        bottomPadding
      )
    }
  }

  /**
   * Animates only when the state flips, so repeated scroll callbacks do not restart the 200 ms
   * fade. The shadow is hidden (alpha 0) while isLoading is true.
   */
  fun updateLoadingVisibility(isLoading: Boolean) {
    if (skeletonVisible != isLoading) {
      skeletonVisible = isLoading
      binding.toolbarShadow.animate().alpha(if (isLoading) 0f else 1f).setDuration(
        200L
      ).start()
    }
  }

  /**
   * Does nothing unless the layout manager is a LinearLayoutManager.
   */
  fun updateVisibilityOnScroll() {
    (binding.obroRixRecyclerViewPromoContent.layoutManager as? LinearLayoutManager)
      ?.run {
        // True only when item 0 is fully on screen, i.e. the list is at the top. With no visible
        // item the position is -1, so the result is false.
        val isVisible = findFirstCompletelyVisibleItemPosition() == 0
        updateLoadingVisibility(isVisible)
      }
  }
}
