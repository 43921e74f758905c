/*
 * Reducer for the enter-code state, applied as a Function1 from the current EnterCodeState to the
 * next one. Both classId branches compute the same result, so classId has no effect on the output.
 */
package app.flow3

import app.entercode.CodeEntered
import app.entercode.EnterCodeState

// Stores the entered code; the error text is kept only while the code is empty.
class CodeStateReducer(@JvmField val codeEntered: CodeEntered, @JvmField val classId: Int) : Function1<EnterCodeState, EnterCodeState> {

    fun reduce(reduceState: EnterCodeState): EnterCodeState {
        when (this.classId) {
            0 -> {
                val code = this.codeEntered.code
                val length = code.length
                var z = false
                if (length > 0) {
                    z = true
                }
                // For code "123" the length is 3, so errorText becomes null; for an empty code the
                // existing errorText is carried over.
                return EnterCodeState.copy(reduceState, if (z) null else reduceState.errorText(), false, null, code, 6)
            }
            else -> {
                val code = this.codeEntered.code
                val length2 = code.length
                var z2 = false
                if (length2 > 0) {
                    z2 = true
                }
                return EnterCodeState.copy(reduceState, if (z2) null else reduceState.errorText(), false, null, code, 6)
            }
        }
    }

    override fun invoke(p1: EnterCodeState): EnterCodeState {
        return when (this.classId) {
            0 -> reduce(p1)
            else -> reduce(p1)
        }
    }
}
