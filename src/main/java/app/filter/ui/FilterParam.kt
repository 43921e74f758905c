/*
 * Holds a product lookup request as a single-field value.
 */
package app.filter.ui

import app.product.query.ProductLookup

data class FilterParam(val filterRequest: ProductLookup)
