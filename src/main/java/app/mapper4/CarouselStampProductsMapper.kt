package app.mapper4

import carousel.CarouselStampProducts
import carousel2.CarouselStampProductsNetworkData

/** A stamp program's product carousel from the details answer: its title and the codes of its products. */
class CarouselStampProductsMapper {
    fun map(source: CarouselStampProductsNetworkData): CarouselStampProducts =
        CarouselStampProducts(source.title, source.products.orEmpty())
}
