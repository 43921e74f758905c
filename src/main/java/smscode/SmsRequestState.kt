/*
 * Sealed screen state with two forms: RequestSmsPermitted, and RequestSmsRestricted, which adds
 * countdown text and progress. copyWith changes the shared fields but keeps the current form.
 * toRequestSmsPermitted and toRequestSmsRestricted switch the form and carry the shared fields
 * across.
 */
package smscode

import app.store3.StateParcelable

sealed class SmsRequestState : StateParcelable {
    abstract val error: String?
    abstract val phone: String
    abstract val code: String
    abstract val isLoading: Boolean

    abstract fun copyWith(
        error: String? = this.error,
        isLoading: Boolean = this.isLoading,
        phone: String = this.phone,
        code: String = this.code,
    ): SmsRequestState

    /**
     * Gives the restricted form with empty timer text and zero progress, whichever form it starts
     * from.
     */
    fun resetTimer(): RequestSmsRestricted {
        return toRequestSmsRestricted(
            timerProgress = 0,
            timerValue = ""
        )
    }

    fun toRequestSmsPermitted(): RequestSmsPermitted {
        // Returns the same instance if the state is already permitted; a restricted state loses
        // its timer fields.
        return when (this) {
            is RequestSmsPermitted -> this
            is RequestSmsRestricted -> this.let {
                RequestSmsPermitted(
                    error = error,
                    isLoading = isLoading,
                    phone = phone,
                    code = code
                )
            }
        }
    }

    /**
     * Sets only the two timer fields; for example, progress 40 with text "0:20" keeps the error,
     * loading, phone and code of either form.
     */
    fun toRequestSmsRestricted(timerProgress: Int, timerValue: String): RequestSmsRestricted {
        return when (this) {
            is RequestSmsPermitted -> RequestSmsRestricted(
                error = error,
                isLoading = isLoading,
                phone = phone,
                code = code,
                timerValue = timerValue,
                timerProgress = timerProgress
            )
            is RequestSmsRestricted -> this.copy(
                timerValue = timerValue,
                timerProgress = timerProgress
            )
        }
    }
}
