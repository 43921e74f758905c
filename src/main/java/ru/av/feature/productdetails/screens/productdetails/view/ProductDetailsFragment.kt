package ru.av.feature.productdetails.screens.productdetails.view

import app.productdetail.ProductDetailsViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import app.events2.Action2
import app.events2.ActionProcessor
import app.productdetails.cart.CartActionWrapperFactory
import app.productdetails.cart.ProductDetailsObserver
import app.productdetail.ActionResultDone
import app.productdetail.ActionResultReady
import productdetails.ui.ProductDetailsAdapter
import app.events2.CarouselActionHandler
import app.parcel.ProductDetailsScreenArguments
import app.mapping7.ViewTypeDividerDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductActionUiDelegate
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.databinding.FragmentProductDetailsBinding
import ru.av.vkusomania.R
import zj0.ProductDetailsComponent
import zj0.ProductDetailsComponentImpl

internal class ProductDetailsFragment : BaseFragment(R.layout.fragment_product_details) {

    private lateinit var viewModel: ProductDetailsViewModel
    internal lateinit var adapter: ProductDetailsAdapter
    private lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate
    private lateinit var productActionUiDelegate: ProductActionUiDelegate
    internal var loadingPlaceholder: Skeleton? = null

    /**
     * Built on first access, which reads args. The first access is in onViewCreated.
     */
    private val dependencies: ProductDetailsComponent by lazy {
        ProductDetailsComponent.create(this, args)
    }

    /**
     * The `!!` throws if the bundle lacks this key, so callers must always pass the arguments
     * under exactly this key.
     */
    private val args: ProductDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ProductDetailsScreenArguments>(
            "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS"
        )!!
    }

    internal val binding: FragmentProductDetailsBinding by viewBinding(FragmentProductDetailsBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model, the adapter and the delegates come from the screen's graph (the tree
        // built them here from its Dagger graph, absent from the build).
        val injector = dependencies as ProductDetailsComponentImpl
        viewModel = injector.viewModel()
        adapter = injector.adapterProvider.get()
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            injector.favoriteEffectPublisherProvider.get(),
            ActionProcessor(injector.actionProcessor()::handle)
        )
        productActionUiDelegate = ProductActionUiDelegate(injector.productActionEffectPublisherProvider.get())
        injector.bindEffects(viewLifecycleOwner)

        with(binding) {
            // The navigation bar is shown only when the screen is opened with isFavoritesScreen
            // set.
            navigationBarViewProductDetails.isGone = !args.hasOpenedFromDuplicateProductCard
            navigationBarViewProductDetails.actionProcessor =
                CarouselActionHandler(viewModel) { _: Action2 -> ActionResultDone }

            productDetailsRecyclerView.adapter = adapter
            // This is valid only while the RecyclerView's own size does not depend on its items.
            // Adapter changes then skip re-measuring the list itself.
            productDetailsRecyclerView.setHasFixedSize(true)

            productDetailsCartStateController.actionProcessor =
                CarouselActionHandler(viewModel) { action: Action2 -> CartActionWrapperFactory(action as app.cart.ui.CartStateControllerAction) }

            braveLinViewError.apply {
                actionProcessor = CarouselActionHandler(viewModel) { _: Action2 -> ActionResultReady }
                button = context.getString(R.string.retry)
                title = context.getString(R.string.something_went_wrong)
            }

            // The spread builds an array with the single value 3, so dividers follow only that
            // view type.
            productDetailsRecyclerView.addItemDecoration(
                ViewTypeDividerDecoration(
                    requireContext(),
                    intArrayOf(*listOf(3).toIntArray()),
                    false
                )
            )
            // Kept in a field so that onDestroyView can drop it along with the view it was built
            // on.
            loadingPlaceholder = productDetailsRecyclerView.applySkeleton(R.layout.item_product_loading, 4)
        }
        // Observers are bound to the view lifecycle, so each new view registers fresh ones and old
        // ones are removed.
        viewModel.lifecycle.observe(viewLifecycleOwner, ProductDetailsObserver(this, 0))
        viewModel.component.observe(viewLifecycleOwner, ProductDetailsObserver(this, 1)::onChanged)
        // Attached with the view lifecycle, so snack messages go to the current view's container.
        favoriteToggleUIDelegate.bindSnackContainer(binding.layoutSnackContainer, viewLifecycleOwner)

        val lifecycleOwner = viewLifecycleOwner
        val hostActivity = requireActivity()
        // The activity is assigned before observing starts, because an effect may be delivered as
        // soon as the observer becomes active.
        productActionUiDelegate.activity = hostActivity
        productActionUiDelegate.effectPublisher.effects
            .observe(lifecycleOwner, productActionUiDelegate)
    }

    override fun onDestroyView() {
        // Cleared before super so the placeholder, which was built on the recycler view, is not
        // held after the view is destroyed.
        loadingPlaceholder = null
        super.onDestroyView()
    }

    companion object
}
