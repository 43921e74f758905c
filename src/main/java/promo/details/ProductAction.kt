package promo.details

import app.events2.Action2

/** The promo details screen's actions, which `PromoDetailsViewModel.handleAction` takes. */
abstract class ProductAction : Action2
