/*
 * Holds the product card mapper so it can be passed along.
 */
package app.product.card

class ProductCardMapperHolder(
  val mapper: ProductCardMapper,
)
