/*
 * Shows a product's reviews in a list. onViewCreated gets a view model from a provider that is
 * built from the screen arguments and the navigation controller, and every state the view model
 * publishes goes into the list adapter. Row actions pass through reviewsActionMapper before they
 * reach the view model. Like and dislike clicks become review-level actions keyed by the review
 * id, and any other action becomes the idle action.
 */
package ru.av.feature.productdetails.screens.reviews

import android.os.Bundle
import android.view.View
import app.events2.Action2
import app.events2.CarouselActionHandler
import app.navigation2.requireNavigationControllerAny
import app.productdetail.OnReviewDislikeClicked
import app.productdetail.OnReviewLikeClicked
import app.productdetail.ProductDetailsAction2
import app.reviews.ReviewsViewModelProvider
import app.mapping7.ViewTypeDividerDecoration
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import product.reviews.ProductDetailsViewStateIdle
import product.reviews.ReviewDislikeClicked
import product.reviews.ReviewLikeClicked
import product.reviews.ReviewsAdapterDelegate
import product.reviews.ReviewsFragmentState
import product.reviews.ReviewsViewModel
import review.arguments.ReviewsScreenArguments
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentReviewsBinding
import ru.av.vkusomania.R

class ReviewsFragment : BaseFragment(R.layout.fragment_reviews) {
	internal val binding: FragmentReviewsBinding by viewBinding(FragmentReviewsBinding::bind, ViewBindingDelegates.emptyCallback)

	/**
	 * Unsynchronized lazy. It must only be read from one thread, which here is the fragment's
	 * lifecycle code. (The merged FragmentArgument's kind 17: the arguments the key stores.)
	 */
	private val reviewsArguments: ReviewsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
		// The key must hold a ReviewsScreenArguments; if it is missing or null, the !! throws on
		// first read.
		requireArguments().getParcelable<ReviewsScreenArguments>("KEY_REVIEWS_ARGUMENTS")!!
	}

	/**
	 * Default synchronized lazy, first read in onViewCreated, so the arguments and a navigation
	 * controller must be reachable by then.
	 */
	private val dependencies: ReviewsViewModelProvider by lazy {
		ReviewsViewModelProvider(this, reviewsArguments, requireNavigationControllerAny())
	}

	internal lateinit var adapter: ReviewsAdapterDelegate

	private lateinit var viewModel: ReviewsViewModel

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val component = dependencies
		adapter = ReviewsAdapterDelegate(
			CarouselActionHandler(component.createViewModel(),
				reviewsActionMapper
			)
		)
		viewModel = component.createViewModel()
		with(binding.list) {
			// The qualifier is needed because inside with(binding.list) a bare adapter would name
			// the list's own property, not the fragment's field.
			adapter = this@ReviewsFragment.adapter
			// Tells RecyclerView that changes to its contents do not change its own size, which
			// lets it skip some layout passes.
			setHasFixedSize(true)
			addItemDecoration(
				ViewTypeDividerDecoration(
					requireContext(),
					intArrayOf(),
					true,
				),
			)
		}

		// Tied to viewLifecycleOwner, so render stops getting states once the view is destroyed
		// and never touches a binding that no longer exists.
		viewModel.stateLiveData().observe(viewLifecycleOwner, ::render)
	}

	/** Shows the reviews (the merged StateObserver's kind 27, moved here). */
	fun render(reviewsFragmentState: ReviewsFragmentState) {
		with(binding) {
			adapter.submitList(reviewsFragmentState.reviews)
		}
	}

	companion object {
		/** The rows' actions as the reviews' view model takes them (the merged BindingFactory's kind 15, moved here). */
		val reviewsActionMapper: (Action2) -> Action2 = { p1 ->
			p1 as ProductDetailsAction2
			when (p1) {
				is OnReviewDislikeClicked -> {
					ReviewDislikeClicked(reviewUuid = p1.item)
				}

				is OnReviewLikeClicked -> {
					ReviewLikeClicked(reviewUuid = p1.item)
				}

				else -> {
					ProductDetailsViewStateIdle
				}
			}
		}
	}
}
