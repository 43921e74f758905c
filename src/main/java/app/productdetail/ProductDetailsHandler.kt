/*
 * Packs several product details view model callbacks into one function object, choosing the
 * callback by an integer branch fixed at construction. The view model creates instances with
 * branch 0 for review events, 1 for the auth check before writing a review, 3 for mapping
 * additional options when adding to cart, and 4, 5 and 6 for state callbacks. Branches 4 and above
 * cast their input to a state and act only on a loaded product: they open the markdown popup,
 * switch to the reviews tab or toggle the full description. The addToCart extension builds a cart
 * request from the loaded details and the mapper's chosen option.
 */
package app.productdetail

import analytics.AnalyticsManager
import app.cart4.AddToCart
import app.catalog.navigation.CreateReviewScreen
import app.enums.AdditionalOptionUiModel
import app.enums.ProductDetailsUiModel
import extensions.goBack
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import option.AdditionalOption
import app.parcel.ProductDetailsScreenArguments
import app.processing2.ProcessingDone
import app.processing2.ReviewEvent
import app.product.model.ProductFull
import productaction.ProductActionItem
import app.screen.MessageScreenArguments
import app.store3.StateParcelable

/**
 * Builds an AddToCart request for the loaded product. The option is null when the details carry no
 * option list; otherwise it is whatever the mapper returns for that list, cast to
 * AdditionalOption.
 */
fun ProductDetailsViewModel.addToCart(
    productDetails: ProductDetailsUiModel,
    additionalOptionsMapper: ProductDetailsHandler
) {
    val additionalOption = productDetails.additionalOptions?.let { additionalOptionsMapper(it) as AdditionalOption? }
    cartControllerActionProcessorDelegate.handle(
        AddToCart(
            productDetails.product,
            null,
            productDetails.cartEntryEventParams,
            additionalOption = additionalOption,
            ensureDeliveryType = true,
            isDisableShowMapDialog = false
        )
    )
}

/**
 * Callbacks of [ProductDetailsViewModel]; [branch] selects which one this instance performs.
 */
class ProductDetailsHandler(
    private val viewModel: ProductDetailsViewModel,
    private val branch: Int
) : (Any?) -> Any? {

    /**
     * Copies the code, title and active flag of the first selected option. Branch 2 never returns
     * null: with no selection it uses a fixed default model and always sets the last flag to true.
     * Any other branch returns null when nothing is selected and keeps the option's own
     * isOptionChangedOnlyEvent.
     */
    fun mapAdditionalOptions(additionalOptions: List<AdditionalOptionUiModel>): AdditionalOption? {
        if (branch == 2) {
            // Falls back to a default option when nothing is selected
            val selectedOption = additionalOptions.firstOrNull { it.isSelected }
                ?: AdditionalOptionUiModel(null, null, false, true, true)
            return AdditionalOption(selectedOption.code, selectedOption.title, selectedOption.isActive, true)
        }
        val selectedOption = additionalOptions.firstOrNull { it.isSelected } ?: return null
        return AdditionalOption(
            selectedOption.code,
            selectedOption.title,
            selectedOption.isActive,
            selectedOption.isOptionChangedOnlyEvent
        )
    }

    /**
     * Casts the input to the type its branch expects, so an input of the wrong type throws
     * ClassCastException. Branches with side effects return Unit, and branches 2 and 3 return the
     * mapped option.
     */
    override fun invoke(input: Any?): Any? {
        return when (branch) {
            0 -> {
                val event = input as ReviewEvent
                if (event == ProcessingDone) {
                    viewModel.sendEffect(ReviewSent)
                }
                Unit
            }
            1 -> {
                // True opens the review form for this product. False opens the auth screen with
                // root navigation, passes a catalog screen for the same product code and condition
                // with its own navigation, and then steps back once.
                if (input as Boolean) {
                    val productCode = viewModel.arguments.productCode
                    viewModel.navController.launch(
                        CreateReviewScreen(productCode),
                        Navigation(replace = false),
                        false
                    )
                } else {
                    val screenProvider = viewModel.screenProvider
                    viewModel.navController.launch(
                        screenProvider.createAuthScreen(),
                        RootNavigation(),
                        false,
                        screenProvider.createCatalogScreen(
                            ProductDetailsScreenArguments(
                                viewModel.arguments.productCode,
                                viewModel.arguments.condition
                            )
                        ) to Navigation(replace = false)
                    )
                    viewModel.navController.goBack()
                }
                Unit
            }
            2 -> mapAdditionalOptions(input as List<AdditionalOptionUiModel>)
            3 -> mapAdditionalOptions(input as List<AdditionalOptionUiModel>)
            4 -> {
                handleUiEvent(input as StateParcelable)
                Unit
            }
            5 -> {
                handleUiEvent(input as StateParcelable)
                Unit
            }
            else -> {
                handleUiEvent(input as StateParcelable)
                Unit
            }
        }
    }

    fun handleUiEvent(state: StateParcelable) {
        // States other than a loaded product are ignored, so a callback that runs before loading
        // changes nothing.
        if (state !is ProductDetailsLoaded) {
            return
        }
        when (branch) {
            4 -> {
                val productMarkdownCard = (state.productDetails.product as? ProductFull)
                    ?.productMarkdownInfo
                    ?.popupCard

                productMarkdownCard?.let {
                    val messageArguments = MessageScreenArguments(
                        imageUrl = it.image?.url,
                        titleText = it.titleText,
                        descriptionText = it.text,
                    )
                    viewModel.navController.launch(
                        viewModel.screenProvider.createFeedScreen(messageArguments, null),
                        Navigation(replace = false, showAnimation = false),
                        false
                    )
                }
                // Tracked whenever the product is loaded, even if it has no popup card to show.
                AnalyticsManager.track(ProductActionItem(state.productDetails.product.code, 2))
            }
            5 -> {
                viewModel.setState(
                    ProductDetailsLoaded(state.productDetails.copy(selectedTab = ProductDetailsTab.REVIEWS))
                )
            }
            else -> {
                // Every other branch flips isShowFull, so two calls in a row restore the original
                // value.
                viewModel.setState(
                    ProductDetailsLoaded(
                        state.productDetails.copy(isShowFull = state.productDetails.isShowFull.not())
                    )
                )
            }
        }
    }
}
