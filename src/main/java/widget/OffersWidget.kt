/*
 * Widget data with a title, an optional subtitle and a mutable list of short offers.
 */
package widget

import offer.model.ShortOffer as Offer

data class OffersWidget(
    val id: String,
    val objects: ArrayList<Offer>,
    val title: String,
    val subtitle: String?
) : Widget()
