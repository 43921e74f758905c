/*
 * Only holds an image mapper for others to read; it declares no methods.
 */
package productmapping

import common.mapping.ImageNetworkDataToImageMapper

class ProductImageHolder(
    val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper
)
