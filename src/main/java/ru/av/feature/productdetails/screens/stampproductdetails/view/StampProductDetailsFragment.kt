/*
 * Shows a stamp product's details in a list, with a skeleton loading placeholder and an error view
 * with a retry button. In onViewCreated the provider's createViewModel supplies the action
 * processor, the state holder, the effects registrar and the adapter's handler. State and effects
 * are each observed by their own StampProductDetailsObserver on the fragment. The error view's
 * actions reach the fragment's action processor as DefaultSettings.INSTANCE.
 */
package ru.av.feature.productdetails.screens.stampproductdetails.view

import android.os.Bundle
import android.view.View
import app.di.factories.FeatureFactory
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.events2.Action2
import app.norsanix.StampProductDetailsProvider
import app.module.Effect
import app.module.Registrar
import app.settings4.DefaultSettings
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentStampProductDetailsBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import norsanix.StampProductDetailsObserver
import app.store3.LifecycleHolder

class StampProductDetailsFragment : BaseFragment(R.layout.fragment_stamp_product_details), SearchScreen {

	/**
	 * The cast throws if the factory returns another type; onViewCreated is the first reader.
	 */
	private val dependencies: StampProductDetailsProvider by lazy { FeatureFactory(this, 18)() as StampProductDetailsProvider }

	private lateinit var stateProvider: LifecycleHolder<Any>

	internal val binding: FragmentStampProductDetailsBinding by viewBinding(FragmentStampProductDetailsBinding::bind, ViewBindingDelegates.emptyCallback)

	/**
	 * Set only in onViewCreated, so reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	override lateinit var actionProcessor: EventHandler

	private lateinit var effectsPublisher: Registrar<Effect>

	internal lateinit var adapter: StampProductDetailsAdapter

	// The merged FragmentArgument's kind 18: the product code the screen key stores, a plain String.
	val productId: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.get("ru.av.feature.productdetails.screens.stampproductdetails.view.PRODUCT_ID") as String }

	/**
	 * Cleared in onDestroyView so the skeleton, which wraps the destroyed view's list, is not kept
	 * past it.
	 */
	internal var loadingIndicator: Skeleton? = null

	fun provideActionProcessor(): EventHandler = actionProcessor

	/** Shows the list's first row (after a list update). */
	fun scrollToTop() {
		binding.stampProductDetailsRecyclerView.scrollToPosition(0)
	}

	override fun onDestroyView() {
		loadingIndicator = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val component = dependencies as StampProductDetailsProvider
		actionProcessor = component.createViewModel()
		stateProvider = component.createViewModel()
		effectsPublisher = component.createViewModel()
		adapter = StampProductDetailsAdapter(component.createViewModel())
		with(binding) {
			stampProductDetailsRecyclerView.adapter = adapter
			with (braveLinView) {
				// provideActionProcessor is used because inside with(braveLinView) a bare
				// actionProcessor would name the view's own property, which is the one being
				// assigned here. The mapper drops the action it gets and always passes
				// DefaultSettings.INSTANCE.
				actionProcessor = CarouselActionHandler(this@StampProductDetailsFragment.provideActionProcessor()) { _: Action2 -> DefaultSettings.INSTANCE }
				button = context.getString(R.string.retry)
				title = context.getString(R.string.error_title)
			}
			// Covers the list with placeholder rows built from item_product_loading.
			loadingIndicator =
				stampProductDetailsRecyclerView.applySkeleton(R.layout.item_product_loading)
		}
		// Both observers are bound to viewLifecycleOwner, so state and effects stop arriving once
		// the view is destroyed.
		stateProvider.lifecycle.observe(viewLifecycleOwner, StampProductDetailsObserver(this, 0))
		effectsPublisher.component.observe(viewLifecycleOwner, StampProductDetailsObserver(this, 1)::onChanged)
	}
}
