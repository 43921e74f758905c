package product.label

import app.events2.Action2

/** The product's rating was tapped (ProductRatingView): open its reviews. */
object ProductRatingEvent : Action2
