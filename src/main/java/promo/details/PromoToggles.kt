package promo.details

/** Retry after a failed load. */
object NothingResult : ProductAction()

/** The mailing toggle was switched. */
data class PromoToggleOn(val isChecked: Boolean) : ProductAction()

/** The conditions toggle was switched. */
data class PromoToggleCash(val isSwitchVisible: Boolean) : ProductAction()

/** The policy toggle was switched. */
data class PromoToggleFlag(val isExpanded: Boolean) : ProductAction()

/** The take-part button was pressed. */
object PromoToggleOff : ProductAction()
