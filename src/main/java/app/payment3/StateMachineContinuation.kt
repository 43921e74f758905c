package app.payment3

class StateMachineContinuation(
    private val owner: FraudMonReviewHandler
) {

    private var result: Any? = null

    private var label: Int = 0

    suspend operator fun invoke(result: Any?): Any? {
        // Each call overwrites the stored result. The label bit, once set, stays set.
        this.result = result
        // The sign bit marks the call as a resumption for the owner's state machine.
        this.label = this.label or Int.MIN_VALUE
        return owner.showFraudMonDeclineDialog()
    }
}
