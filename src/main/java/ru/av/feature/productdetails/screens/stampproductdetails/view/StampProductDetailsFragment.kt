package ru.av.feature.productdetails.screens.stampproductdetails.view

import android.os.Bundle
import android.view.View
import app.fenvatix.FragmentArgument
import app.di.factories.FeatureFactory
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.productdetails.items.BindingFactory
import app.norsanix.StampProductDetailsComponent
import app.norsanix.StampProductDetailsProvider
import app.ui.adapter2.ViewTypeAdapter
import adapter.ViewHolderFactory
import com.bumptech.glide.h
import effects.EffectPublisher
import effects.EffectStreamImpl
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.productdetails.databinding.FragmentStampProductDetailsBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import shimmer2.ShimmerAdapterSwitcher
import norsanix.StampProductDetailsObserver
import app.store3.LifecycleHolder

class StampProductDetailsFragment : BaseFragment(R.layout.fragment_stamp_product_details), SearchScreen {

	private val dependencies: StampProductDetailsComponent by lazy(FeatureFactory(this, 18))

	private lateinit var stateProvider: LifecycleHolder<StampProductDetailsStore.State>

	private val binding: FragmentStampProductDetailsBinding by viewBinding(BindingFactory(17), ViewBindingDelegates.emptyCallback)

	private lateinit var actionProcessor: EventHandler

	private lateinit var effectsPublisher: EffectPublisher<StampProductDetailsStore.Effect>

	private lateinit var adapter: ViewTypeAdapter

	private val productId: Int by lazy(LazyThreadSafetyMode.NONE, FragmentArgument(18, this, "ru.av.feature.productdetails.screens.stampproductdetails.view.PRODUCT_ID"))

	private var loadingIndicator: ShimmerAdapterSwitcher? = null

	/**
	 * Returns a lateinit field, so calling it before onViewCreated throws
	 * UninitializedPropertyAccessException.
	 */
	override fun provideActionProcessor(): EventHandler = actionProcessor

	/**
	 * Drop the switcher before super so it does not keep the old RecyclerView alive. onViewCreated
	 * creates a new one.
	 */
	override fun onDestroyView() {
		loadingIndicator = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Throws ClassCastException if the component does not also implement
		// StampProductDetailsProvider.
		val component = dependencies as StampProductDetailsProvider
		// Must be assigned before the empty stub below, which reaches it through
		// provideActionProcessor().
		actionProcessor = component.createViewModel()
		stateProvider = component.createViewModel()
		effectsPublisher = component.createViewModel()
		adapter = ViewTypeAdapter(
			ViewHolderFactory(10),
			component.createViewModel(),
			7,
		)
		with(binding) {
			stampProductDetailsRecyclerView.adapter = adapter
			with (braveLinView) {
				// Retry taps on the error stub go to the same action processor the screen exposes.
				setActionProcessor(CarouselActionHandler(this@StampProductDetailsFragment.provideActionProcessor(), BindingFactory.stampActionMapper))
				setButton(context.getString(R.string.retry))
				setTitle(context.getString(R.string.error_title))
			}
			loadingIndicator =
				stampProductDetailsRecyclerView.h(R.layout.item_product_loading)
		}
		// State and effects are observed separately, and both observers stop with the view
		// lifecycle. The cast throws if effects() is not an EffectStreamImpl.
		stateProvider.lifecycle.observe(viewLifecycleOwner, StampProductDetailsObserver(this, 0))
		(effectsPublisher.effects() as EffectStreamImpl).observe(viewLifecycleOwner, StampProductDetailsObserver(this, 1))
	}
}
