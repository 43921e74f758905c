package productmapping

import app.network2.PreOrderInfoNetworkData
import app.product.PreOrderInfo

/** A product's pre-order (whether it is one and its date). */
class PreOrderInfoMapper {
    fun map(source: PreOrderInfoNetworkData): PreOrderInfo = PreOrderInfo(source.isPreOrder, source.preOrderDate)
}
