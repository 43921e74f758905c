package carousel2

import com.google.gson.annotations.SerializedName

/**
 * One carousel of a stamp program's products in the program's details answer
 * (`StampProgramContentNetworkData.carouselStampProducts`): its title and its products' codes.
 */
class CarouselStampProductsNetworkData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("products") val products: List<String>? = null,
)
