package productmapping

import app.coroutines.MultiCaseLambda
import common.mapping.CompositePriceToPriceMapper
import common.mapping.ImageNetworkDataToImageMapper
import common.mapping.OldCompositePriceToPriceMapper

/**
 * Holds every sub-mapper used to build a short product. createMapper passes this instance into the
 * lambda so it can use them.
 */
public class ProductShortMapper(
    val productTypeMapper: ProductTypeMapper,
    val compositePriceToPriceMapper: CompositePriceToPriceMapper,
    val oldCompositeOldPriceToPriceMapper: OldCompositePriceToPriceMapper,
    val imageNetworkDataToImageMapper: ImageNetworkDataToImageMapper,
    val labelMapper: ProductLabelMapper,
    val preOrderInfoMapper: PreOrderInfoMapper,
    val stampsThresholdsMapper: StampsThresholdsMapper,
    val showUnitNetworkDataToShowUnitMapper: ShowUnitNetworkDataToShowUnitMapper,
) {
    // Builds the mapping function bound to this mapper and the given parameters.
    fun createMapper(param: ProductNetworkDataToProductShortMapperParam, index: Int?): MultiCaseLambda {
        // A null index is accepted and passed on as it is.
        return MultiCaseLambda(this, index, param, 4)
    }
}
