package app.cart.mapping

import productmapping.ProductTypeMapper

/** Holds the product type mapper that the cart's analytics read. */
class ProductTypeHolder(val productTypeMapper: ProductTypeMapper)
