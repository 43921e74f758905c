package productmapping

import app.network2.ProductMarkdownInfoNetworkData
import app.product.ProductMarkdownInfo

/**
 * Holds cardMapper and maps a markdown offer's two cards with it.
 */
class MarkdownInfoMapper(
    val cardMapper: CardMapper
) {
    fun map(source: ProductMarkdownInfoNetworkData): ProductMarkdownInfo =
        ProductMarkdownInfo(cardMapper.toCard(source.panelCard), cardMapper.toCard(source.popupCard))
}
