package ru.av.feature.redeembonuspoints.screens.prilelia.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.fenvatix.FragmentArgument
import checks.NullChecks
import errormodule.ErrorHandlerModule
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.profile.adapter.ItemClickListener
import app.module.EffectObserver
import app.module.Registrar
import redeemcatalogbinding.FragmentPrileLiaBinding
import redeemcatalogdi.PrileLiaComponentImpl
import ui.redeem.catalog.PrileLiaDependencyProvider
import ui.redeem.catalog.PrileLiaStateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import screen.SearchScreen
import app.store3.LifecycleHolder
import app.ui.adapter2.ViewTypeAdapter

class PrileLiaFragment : BaseFragment(R.layout.fragment_redeem_catalog), SearchScreen {
  companion object

  override lateinit var actionProcessor: EventHandler

  lateinit var stateProvider: LifecycleHolder

  lateinit var effectsPublisher: Registrar<*>

  lateinit var errorHandler: ErrorHandlerDelegate

  lateinit var catalogAdapter: ViewTypeAdapter

  val dependenciesLazy = lazy(PrileLiaDependencyProvider(this, 1))

  val argumentsLazy = lazy(
    LazyThreadSafetyMode.NONE,
    FragmentArgument(20, this, "ru.av.feature.redeembonuspoints.screens.prilelia.view.REDEEM_CATALOG_ARUGMETS")
  )

  val binding: FragmentPrileLiaBinding by viewBinding(
    FragmentPrileLiaBinding::bind,
    ViewBindingDelegates.emptyCallback
  )

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Fill the fragment's dependencies from the component
    val component = dependenciesLazy.value as PrileLiaComponentImpl
    // Each createViewModel call is typed by the property it is assigned to.
    actionProcessor = component.createViewModel()
    stateProvider = component.createViewModel()
    effectsPublisher = component.createViewModel()
    val fragmentManager = component.parentComponent.childFragmentManager
    NullChecks.requireProvided(fragmentManager)
    errorHandler = ErrorHandlerModule.provideErrorHandler(
      component.errorHandlerModule,
      fragmentManager,
      component.errorHandlerProvider.get()
    )
    // Created before the binding block so it can be attached to the RecyclerView there.
    catalogAdapter = ViewTypeAdapter(
      component.prileLiaFactoryProvider.get(),
      component.createViewModel(),
      9
    )

    (errorHandler as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)

    binding.apply {
      recyclerViewPrileLia.adapter = catalogAdapter
      // A vertical, non-reversed list.
      recyclerViewPrileLia.layoutManager =
        LinearLayoutManager(recyclerViewPrileLia.context, LinearLayoutManager.VERTICAL, false)
      buttonClose.setOnClickListener(ItemClickListener(this@PrileLiaFragment, 5))
    }

    // Observers are added after the adapter is attached. The cancel callback is set only when the
    // parent is a BaseBottomSheetDialog; under any other parent it is skipped.
    stateProvider.lifecycle.observe(viewLifecycleOwner, PrileLiaStateObserver(this, 0))
    (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner, PrileLiaStateObserver(this, 1))

    (parentFragment as? BaseBottomSheetDialog)
      ?.onCancelCallback = PrileLiaDependencyProvider(this, 0)
  }

  /**
   * The skeleton's visibility and shimmer state are switched together, so a hidden view never
   * keeps a running shimmer.
   */
  fun setSkeletonVisible(isVisible: Boolean) {
    binding.apply {
      prileLiaSkeletonView.isVisible = isVisible
      if (isVisible) {
        prileLiaSkeletonView.showSkeleton()
      } else {
        prileLiaSkeletonView.hideSkeleton()
      }
      prileLiaSkeletonView.isVisible = isVisible
    }
  }
}
