package productcarousel

import app.products.block.ProductBlockMapper

/** The product carousel's mapper as ComponentMapper and the promo details keep it: a products block through [mapper]. */
class ProductCarouselMapper(val mapper: ProductBlockMapper)
