package ru.av.feature.productdetails.screens.reviews

import android.os.Bundle
import android.view.View
import app.fenvatix.FragmentArgument
import app.di.factories.FeatureFactory
import app.events2.CarouselActionHandler
import app.observers2.StateObserver
import app.productdetails.items.BindingFactory
import app.reviews.ReviewsComponent
import app.reviews.ReviewsViewModelProvider
import app.mapping7.ViewTypeDividerDecoration
import ru.av.core.viewbindingpropertydelegate.viewBinding
import product.reviews.ReviewsAdapterDelegate
import product.reviews.ReviewsViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.productdetails.databinding.FragmentReviewsBinding
import ru.av.vkusomania.R

class ReviewsFragment : BaseFragment(R.layout.fragment_reviews) {
	private val binding: FragmentReviewsBinding by viewBinding(BindingFactory(14), ViewBindingDelegates.emptyCallback)

	/**
	 * Unsynchronized lazy. It must only be read from one thread, which here is the fragment's
	 * lifecycle code.
	 */
	private val reviewsArguments: ReviewsArguments by lazy(LazyThreadSafetyMode.NONE, FragmentArgument(17, this, "KEY_REVIEWS_ARGUMENTS"))

	private val dependencies: ReviewsComponent by lazy(FeatureFactory(this, 17))

	private lateinit var adapter: ReviewsAdapterDelegate

	private lateinit var viewModel: ReviewsViewModel

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Throws ClassCastException if the feature component does not also implement
		// ReviewsViewModelProvider.
		val component = dependencies as ReviewsViewModelProvider
		// The action handler gets the result of its own createViewModel() call, separate from the
		// one assigned to viewModel below.
		adapter = ReviewsAdapterDelegate(
			CarouselActionHandler(component.createViewModel(),
				BindingFactory.reviewsActionMapper
			)
		)
		viewModel = component.createViewModel()
		with(binding.list) {
			// Qualified this is needed because inside with(binding.list) a bare adapter names the
			// RecyclerView's own property.
			adapter = this@ReviewsFragment.adapter
			setHasFixedSize(true)
			addItemDecoration(
				ViewTypeDividerDecoration(
					requireContext(),
					intArrayOf(),
					true,
				),
			)
		}

		// Bound to viewLifecycleOwner, so state stops arriving once the view is destroyed.
		viewModel.stateLiveData().observe(viewLifecycleOwner, StateObserver(this, 27))
	}
}
