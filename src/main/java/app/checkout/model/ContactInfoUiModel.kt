package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The checkout's contact row: the phone, whether a receipt e-mail is wanted, the e-mail and the order comment;
 * [isValid] tells whether the order may go with them.
 */
@Parcelize
data class ContactInfoUiModel(
    val phoneNumber: TextInputUiModel,
    val useEmail: Boolean,
    val email: TextInputUiModel,
    val isValid: Boolean,
    /** The order comment for the courier, sent with the order. */
    val comment: TextInputUiModel = TextInputUiModel(),
) : UiModelBase(), Parcelable {

    /** One contact row per checkout list. */
    override val diffKey: Any
        get() = ContactInfoUiModel::class.java.simpleName
}
