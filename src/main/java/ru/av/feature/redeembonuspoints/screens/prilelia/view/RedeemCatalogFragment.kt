/*
 * Shows the redeem bonus points catalog in a vertical list, usually inside a bottom sheet. On view
 * creation it builds the component from the screen arguments and takes one view model from it.
 * That view model serves as the action handler, as the source of state and effects, and as the
 * adapter's backing. Error handling, the list, the close button and the state and effect observers
 * are wired in that order. Cancelling the parent sheet resets the flow, and setSkeletonVisible
 * switches between the skeleton and the real content.
 */
package ru.av.feature.redeembonuspoints.screens.prilelia.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.BundleCompat
import checks.NullChecks
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.module.EffectObserver
import app.module.Registrar
import app.redeem2.InProgressState
import app.redeem2.RedeemState
import app.redeem2.ResetAction
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.vkusomania.databinding.FragmentRedeemCatalogBinding
import redeemcatalogdi.RedeemCatalogComponentImpl
import ui.redeem.catalog.RedeemCatalogStateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import app.store3.LifecycleHolder
import screen.SearchScreen
import prilelia.RedeemCatalogAdapter as ViewTypeAdapter

class RedeemCatalogFragment : BaseFragment(R.layout.fragment_redeem_catalog), SearchScreen {
  companion object {}

  override lateinit var actionProcessor: EventHandler

  lateinit var stateProvider: LifecycleHolder<RedeemState>

  lateinit var effectsPublisher: Registrar<*>

  lateinit var errorHandler: ErrorHandlerDelegate

  lateinit var catalogAdapter: ViewTypeAdapter

  /**
   * Reading this forces argumentsLazy, so the component can only be built once the fragment has
   * its arguments.
   */
  val dependenciesLazy = lazy { RedeemCatalogComponentImpl(this, argumentsLazy.value) }

  val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
    // Throws if the fragment has no arguments bundle, or if the key is absent or holds another
    // type.
    BundleCompat.getParcelable(requireArguments(), "ru.av.feature.redeembonuspoints.screens.prilelia.view.REDEEM_CATALOG_ARUGMETS", RedeemCatalogScreenArguments::class.java)!!
  }

  val binding: FragmentRedeemCatalogBinding by viewBinding(
    FragmentRedeemCatalogBinding::bind,
    ViewBindingDelegates.emptyCallback
  )

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Fill the fragment's dependencies from the component
    val component = dependenciesLazy.value as RedeemCatalogComponentImpl
    // The one view model serves as the action processor, and its store and effects as the state and effects.
    val viewModel = component.createViewModel()
    // The view model itself receives every action dispatched from this screen.
    actionProcessor = viewModel
    stateProvider = viewModel.store
    effectsPublisher = viewModel.effects
    val fragmentManager = component.fragment.childFragmentManager
    NullChecks.checkProvided(fragmentManager)
    // The child fragment manager hosts the error UI, and the view model supplies the errors.
    errorHandler = ErrorHandlerDelegateFactory.create(
      null,
      fragmentManager,
      viewModel.errorHandler
    )
    catalogAdapter = ViewTypeAdapter(viewModel)

    // Bound before the state observers start, so errors emitted on the first state are already
    // handled.
    errorHandler.bindErrors(viewLifecycleOwner)

    binding.apply {
      recyclerViewPrileLia.adapter = catalogAdapter
      // Vertical and not reversed, so the adapter's first item is at the top.
      recyclerViewPrileLia.layoutManager =
        LinearLayoutManager(recyclerViewPrileLia.context, LinearLayoutManager.VERTICAL, false)
      // The merged ItemClickListener's kind 5, moved in: the button applies the chosen products.
      buttonClose.setOnClickListener { actionProcessor.handle(InProgressState) }
    }

    // Observers 0 and 1 handle state and effects, both scoped to viewLifecycleOwner so they stop
    // when the view is destroyed.
    stateProvider.lifecycle.observe(viewLifecycleOwner, RedeemCatalogStateObserver(this, 0))
    val effectsObserver = RedeemCatalogStateObserver(this, 1)
    (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner) { effectsObserver.onChanged(it) }

    // RedeemCatalogDependencyProvider's kind 0, moved in.
    (parentFragment as? BaseBottomSheetDialog)
      ?.onCancelCallback = { actionProcessor.handle(ResetAction) }
  }

  /**
   * Called with the loading flag: true shows the shimmering skeleton, false restores the original
   * views and hides the skeleton.
   */
  fun setSkeletonVisible(isVisible: Boolean) {
    binding.apply {
      prileLiaSkeletonView.isVisible = isVisible
      if (isVisible) {
        prileLiaSkeletonView.showSkeleton()
      } else {
        prileLiaSkeletonView.showOriginal()
      }
      prileLiaSkeletonView.isVisible = isVisible
    }
  }
}
