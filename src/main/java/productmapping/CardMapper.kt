/*
 * Turns a markdown card's network data into the app's card: title and text are copied, and the
 * image is mapped only when present, otherwise left null.
 */
package productmapping

import common.mapping.ImageNetworkDataToImageMapper
import app.network2.ProductMarkdownCardNetworkData
import app.product.ProductMarkdownCard

class CardMapper(
    val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper
) {
    fun toCard(
        networkData: ProductMarkdownCardNetworkData
    ): ProductMarkdownCard {
        return ProductMarkdownCard(
            networkData.titleText,
            networkData.text,
            networkData.image?.let { imageNetworkDataToImageMapper.toImage(it) }
        )
    }
}
