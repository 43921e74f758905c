/*
 * State while a new SMS code may not yet be requested, adding countdown text and progress to the
 * shared fields.
 */
package smscode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestSmsRestricted(
    override val error: String?,
    override val isLoading: Boolean,
    override val phone: String,
    override val code: String,
    val timerValue: String,
    val timerProgress: Int
) : SmsRequestState(), Parcelable {

    /**
     * Leaves timerValue and timerProgress unchanged; only toRequestSmsRestricted and resetTimer
     * set them.
     */
    override fun copyWith(
        error: String?,
        isLoading: Boolean,
        phone: String,
        code: String
    ): SmsRequestState {
        return copy(error = error, isLoading = isLoading, phone = phone, code = code)
    }
}
