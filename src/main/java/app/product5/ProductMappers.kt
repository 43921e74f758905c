/*
 * Groups four product mappers for type, composite price, image and label into one object, so
 * callers receive them together.
 */
package app.product5

import common.mapping.CompositePriceToPriceMapper
import common.mapping.ImageNetworkDataToImageMapper
import productmapping.ProductLabelMapper
import productmapping.ProductTypeMapper

class ProductMappers(
    val productTypeMapper: ProductTypeMapper,
    val compositePriceToPriceMapper: CompositePriceToPriceMapper,
    val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper,
    val labelMapper: ProductLabelMapper
)
