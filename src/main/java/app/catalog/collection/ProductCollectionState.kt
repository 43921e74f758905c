package app.catalog.collection

import bonus.account.ContentItemWrapper

/**
 * The product collection screen's header state: loading in the toolbar's colour, then the collection's
 * title, description and image with the list's configuration (filters, sort) as the view model tracks it.
 */
sealed class ProductCollectionState

data class ProductCollectionLoading(val toolbarColor: Int) : ProductCollectionState()

data class ProductCollectionLoaded(
    val toolbarTitle: String,
    val toolbarColor: Int,
    val showStatusBarIcon: Boolean = false,
    val description: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val isNeedToRenderGradient: Boolean? = null,
    val labelPriority: Int = 0,
    val gtin: String? = null,
    val theme: ContentItemWrapper? = null,
    val filterCount: Int = 0,
    val sortTypeCode: String? = null,
) : ProductCollectionState()
