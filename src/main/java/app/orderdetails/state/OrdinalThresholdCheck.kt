package app.orderdetails.state

// True while the status has not yet reached the stage selected by the index.
class OrdinalThresholdCheck(val status: OrderDeliveryProgressStatus, val index: Int) : () -> Boolean {
    /**
     * Indexes 0 to 2 compare against ordinal index + 1; any other index, negative included,
     * compares against 4.
     */
    override fun invoke(): Boolean = when (index) {
        0 -> status.ordinal < 1
        1 -> status.ordinal < 2
        2 -> status.ordinal < 3
        else -> status.ordinal < 4
    }
}
