package app.content2

import app.content.Link
import app.content.LinkType
import app.ecom.network.FavoriteProductPartNetworkData
import app.loyalty3.FavoriteProductPart

/**
 * Maps one part of a favourite-product offer; the icon scheme and validity come from the offer
 * ([FavoriteProductPartMapperParameters]), the part's url becomes a deep link.
 */
class FavoriteProductPartMapper {
    fun map(parameters: FavoriteProductPartMapperParameters, part: FavoriteProductPartNetworkData): FavoriteProductPart =
        FavoriteProductPart(
            id = part.id,
            image = part.image,
            header = part.header,
            description = part.description,
            icon = parameters.icon,
            validity = parameters.validity,
            url = part.url?.let { Link(it, LinkType.DEEP_LINK) }
        )
}
