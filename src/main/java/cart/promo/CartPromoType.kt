package cart.promo

import ru.av.data.source.network.RuntimeSubtype

/**
 * The kind of a cart promo payload (its "type"). As a [RuntimeSubtype] it names the class a payload of its kind
 * is read into (`CartPromoTypeAdapterFactory`).
 */
enum class CartPromoType(override val subtype: Class<out CartPromoNetworkData>) : RuntimeSubtype<CartPromoNetworkData> {
    PROMO_CAROUSEL(CartPromoCarouselNetworkData::class.java);

    override val label: String get() = name

    companion object {
        /** The kinds `CartPromoTypeAdapterFactory` reads. */
        val subtypes: List<CartPromoType> = entries
    }
}
