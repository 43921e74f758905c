/*
 * State reducer that copies the error's message into the enter-code state as its error text; a
 * Throwable without a message leaves the error text null. classIds 0 and 1 differ only in the
 * trailing argument, and other values act like 1. classId 2 also resets the code to an empty
 * string.
 */
package app.flow3

import app.entercode.EnterCodeState

// Puts the error message into the state.
class ErrorStateReducer(@JvmField val classId: Int, @JvmField val error: Throwable) : Function1<EnterCodeState, EnterCodeState> {

    fun reduce(reduceState: EnterCodeState): EnterCodeState {
        when (this.classId) {
            0 -> return EnterCodeState.copy(reduceState, this.error.message, false, null, null, 12)
            1 -> return EnterCodeState.copy(reduceState, this.error.message, false, null, null, 14)
            2 -> return EnterCodeState.copy(reduceState, this.error.message, false, null, "", 4)
            else -> return EnterCodeState.copy(reduceState, this.error.message, false, null, null, 14)
        }
    }

    override fun invoke(p1: EnterCodeState): EnterCodeState {
        return when (this.classId) {
            0 -> reduce(p1)
            1 -> reduce(p1)
            2 -> reduce(p1)
            else -> reduce(p1)
        }
    }
}
