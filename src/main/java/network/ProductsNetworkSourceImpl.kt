package network

import api.ProductApi
import app.network2.ProductLineNetworkData
import io.reactivex.rxjava3.core.Single

/** The products' requests to the server ([api]). */
class ProductsNetworkSourceImpl(@JvmField val api: ProductApi) : ProductsNetworkSource {

    /** The products of the given codes, out of stock ones too. */
    fun getProducts(productsIds: List<String>): Single<ProductLineNetworkData> =
        api.getSkuList(productsIds.joinToString(","), true, true)
}
