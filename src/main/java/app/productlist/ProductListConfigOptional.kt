/*
 * Accumulated list settings; the event consumer builds a paged-products request from them once
 * filterRequest is non-null.
 */
package app.productlist

import app.product.query.ProductLookup

data class ProductListConfigOptional(val filters: List<Any>,
							val filterRequest: ProductLookup?,
							val sortTypeCode: String,
							val condition: String?,
							val screenName: String?,
							val listingContext: String?,
							val listingName: String?)
