/*
 * Maps the network product kind to the app's type of the same name, and a missing kind to UNKNOWN.
 * The when is exhaustive, so a new kind must be added here.
 */
package productmapping

import app.network2.ProductNetworkData
import app.product.ProductType

public class ProductTypeMapper {

    public fun toSoldBy(source: ProductNetworkData): ProductType {
        return when (source.type) {
            null -> ProductType.UNKNOWN
            ProductNetworkData.ProductTypeKind.PIECE -> ProductType.PIECE
            ProductNetworkData.ProductTypeKind.WEIGHT -> ProductType.WEIGHT
            ProductNetworkData.ProductTypeKind.PIECE_WEIGHT -> ProductType.PIECE_WEIGHT
        }
    }
}
