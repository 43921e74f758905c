/*
 * Works as a one-argument function reference whose kind sets both its reflection data and what it
 * does with a throwable. Kinds 1 to 3 log the error through Logger2 and kind 0 logs it at debug
 * level. Any other kind, 4 included, casts the receiver to AddressSelectionViewModel and adds the
 * location-updates error reducer.
 */
package address.selection2

import app.error3.LogLevel
import app.error3.Logger2
import errorreducers.ErrorReducers
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference whose reflection data describes the referenced function of each kind
class ErrorHandlerReference(owner: Any?, val kind: Int) :
    FunctionReferenceImpl(
        1,
        owner,
        if (kind == 4) AddressSelectionViewModel::class.java else Logger2::class.java,
        when (kind) {
            1, 2, 3 -> "e"
            4 -> "handleLocationUpdatesError"
            else -> "d"
        },
        when (kind) {
            1, 2, 3 -> "e(Ljava/lang/Throwable;)V"
            4 -> "handleLocationUpdatesError(Ljava/lang/Throwable;)V"
            else -> "d(Ljava/lang/Throwable;)V"
        },
        0,
    ),
    Function1<Any?, Any?> {

    fun handleError(throwable: Throwable) {
        when (this.kind) {
            0 -> {
                Logger2.log(
                    LogLevel.DEBUG,
                    throwable,
                    null,
                )
            }
            1, 2, 3 -> {
                Logger2.error(throwable)
            }
            else -> {
                (receiver as AddressSelectionViewModel).addListener(
                    ErrorReducers.locationUpdatesError,
                )
            }
        }
    }

    // A non-Throwable argument fails the cast. The result is always Unit.
    override fun invoke(obj: Any?): Any? {
        handleError(obj as Throwable)
        return Unit
    }
}
