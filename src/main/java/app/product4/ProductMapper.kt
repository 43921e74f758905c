/*
 * Groups the image and product-label mappers passed in at construction, exposing both read-only.
 */
package app.product4

import common.mapping.ImageNetworkDataToImageMapper
import productmapping.ProductLabelMapper

class ProductMapper(
        val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper,
        val labelNetworkDataToProductLabelMapper: ProductLabelMapper
)
