package app.util4

class FutureFailureException : Throwable {
    private val failureCode: Int
    fun getFailureCode(): Int {
        return this.failureCode
    }

    @Synchronized
    override fun fillInStackTrace(): Throwable {
        val thr = this
        // Codes 0 and 1 skip stack capture; the field is still 0 while the Throwable constructor
        // runs.
        if (thr.failureCode != 0) {
            val thr = this
            if (thr.failureCode != 1) {
                val result: Throwable = super.fillInStackTrace()
                return result
            }
        }
        return this
    }

    // The code is only known after the super constructor ran, so the stack trace is filled in again.
    constructor(message: String) : super(message) {
        // Code 4 is outside the skipped codes, so a stack trace is captured.
        this.failureCode = 4
        fillInStackTrace()
    }

    // The second argument only selects this constructor and its message.
    constructor(failureCode: Int, variant: Int) : super("Failure occurred while trying to finish a future.") {
        this.failureCode = failureCode
        fillInStackTrace()
    }

    constructor(failureCode: Int) : super() {
        this.failureCode = failureCode
        fillInStackTrace()
    }
}
