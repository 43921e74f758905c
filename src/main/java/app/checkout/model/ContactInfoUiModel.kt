package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The checkout's contact row: the phone, whether a receipt e-mail is wanted and the e-mail;
 * [isValid] tells whether the order may go with them.
 */
@Parcelize
data class ContactInfoUiModel(
    val phoneNumber: TextInputUiModel,
    val useEmail: Boolean,
    val email: TextInputUiModel,
    val isValid: Boolean,
) : UiModelBase(), Parcelable {

    /** One contact row per checkout list. */
    override val diffKey: Any
        get() = ContactInfoUiModel::class.java.simpleName
}
