/*
 * Merges an optional bonus account with the latest email status into one settings UI model, as an
 * RxJava BiFunction. The profile, flag and receipt copy are fixed at construction, while each
 * emission supplies only the account and email.
 */
package app.settings7

import app.rx.operators.ValueBox
import app.settings6.SettingsUiModel
import app.user.model.UserProfile
import bonus.account.BonusAccount
import bonus.account.BonusAccountOwner
import bonus.account.CardsHeader
import io.reactivex.rxjava3.functions.BiFunction
import receipt.model.ReceiptCopywrite

internal class SettingsStateCombiner(
    private val userProfile: UserProfile,
    private val accept: Boolean,
    private val settings: ReceiptCopywrite
) : BiFunction<ValueBox<BonusAccount?>, EmailStatusChangeEvent, SettingsUiModel> {

    override fun apply(
        bonusAccountOptional: ValueBox<BonusAccount?>,
        emailChangeEvent: EmailStatusChangeEvent
    ): SettingsUiModel {
        val userEmail = emailChangeEvent.userEmail
        // A null email keeps the profile passed in; otherwise a copy carrying the new email is
        // used.
        val profile = if (userEmail != null) userProfile.copy(email = userEmail) else userProfile
        // An empty box becomes a placeholder account with no cards, owner fields all null, a -1
        // resource id and isMaxCards set to true.
        return SettingsUiModel(
            profile,
            accept,
            bonusAccountOptional.value ?: BonusAccount(
                bonusPoints = CardsHeader(
                    cardResourceId = -1,
                    cardProgramCompleted = false
                ),
                cards = emptyList(),
                isMaxCards = true,
                owner = BonusAccountOwner(
                    firstName = null,
                    middleName = null,
                    photoUrl = null,
                    birthData = null
                )
            ),
            settings
        )
    }
}
