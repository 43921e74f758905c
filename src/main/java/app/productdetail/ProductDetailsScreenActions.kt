package app.productdetail

/** The header's rating was tapped: the reviews tab opens. */
object UnitEvent : ProductDetailsAction2()

/** The error view's retry: the product is loaded again. */
object ActionResultReady : ProductDetailsAction2()

/** The share button was tapped (tracked). */
object FlowRetry : ProductDetailsAction2()

/** The navigation bar's back arrow. */
object ActionResultDone : ProductDetailsAction2()
