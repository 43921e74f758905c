package catalog.mapping

/** The mapper that PromoCollectionMapper holds for the promo blocks of the catalogue. */
interface Mapper
