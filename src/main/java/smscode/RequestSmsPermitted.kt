/*
 * State in which a new SMS code may be requested, holding only the fields that every
 * SmsRequestState shares.
 */
package smscode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestSmsPermitted(
    override val error: String?,
    override val isLoading: Boolean,
    override val phone: String,
    override val code: String,
) : SmsRequestState(), Parcelable {

    /**
     * Returns the same subclass, so copyWith never moves the state into the restricted form.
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
