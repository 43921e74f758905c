/*
 * Holds a list of product ids, compared by value as a data class.
 */
package app.search2

data class ProductIdsChanged(val productIds: List<Any>)
