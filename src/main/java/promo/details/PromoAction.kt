package promo.details

import app.module.Effect

/** The promo details screen's effects (the barcode copied, a link to open in the browser). */
abstract class PromoAction : Effect
