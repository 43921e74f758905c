/*
 * Turns a paging LoadingState into the screen's ItemType: empty and error states get views built
 * from resources, both loading states collapse into OfferEmpty, and loaded pages become
 * ProductsDataState lists of PagedItem, with a footer item while the next page loads or fails.
 */
package app.productlist

import android.content.Context
import app.bravelin.BraveLinViewUiModel
import app.error3.Logger2
import app.errors.EmptyState as FooterLoading
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.InitialLoading
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.PagingError
import app.paging.Refreshing
import app.product.ProductsPayload
import paging.ui.PageLoadingState
import paging.ui.PagedItem
import product.ui.ProductCardWrapperUiModel
import ru.av.vkusomania.R

class ProductListStateMapper constructor(private val context: Context) {

	/**
	 * The payload is kept only when it is a ProductsPayload, otherwise null. With three cards,
	 * PageLoading gives four items, the last a loading footer; Data and Complete give just the
	 * three.
	 */
	fun mapToState(source: LoadingState): ItemType =
		when (source) {
			is Empty -> EmptyState(
				BraveLinViewUiModel(
					R.drawable.ic_cart_empty,
					context.getString(R.string.product_list_empty_title),
					context.getString(R.string.product_list_empty_description)
				),
				source.payload as? ProductsPayload
			)
			is InitialLoading -> OfferEmpty
			is Refreshing -> OfferEmpty
			is PagingError -> {
				// Paging errors are logged here before the error view is built; its description is
				// the error message, or an empty string when there is none.
				Logger2.error(source.error)
				ErrorState(
					BraveLinViewUiModel(
						title = context.getString(R.string.product_list_error_title),
						description = source.error.message ?: "",
						button = context.getString(R.string.retry)
					))
			}
			is PageLoading -> ProductsDataState(
				(source.data as List<ProductCardWrapperUiModel>).map { PagedItem(it) } + PageLoadingState(FooterLoading),
				source.payload as? ProductsPayload)
			is PageError -> ProductsDataState(
				(source.data as List<ProductCardWrapperUiModel>).map { PagedItem(it) } + PageLoadingState(
					app.errors.ErrorState(
						source.error.message ?: ""
					)
				),
				source.payload as? ProductsPayload)
			is Data -> ProductsDataState(
				(source.data as List<ProductCardWrapperUiModel>).map { PagedItem(it) },
				source.payload as? ProductsPayload,
			)
			is Complete -> ProductsDataState(
				(source.data as List<ProductCardWrapperUiModel>).map { PagedItem(it) },
				source.payload as? ProductsPayload)
			else -> throw NoWhenBranchMatchedException()
		}

}
