package obrorix

/** The promo details screen's graph, as its fragment's provider makes it ([PromoDetailsComponent]). */
interface PromoDetailsComponentContract
