package app.addcard

import android.os.Parcelable
import app.benefits.model.BaseBenefitItem
import app.bonuses.SettingsMainOptionUiModel
import loyalty.card.CardType

/** The add-card screen's state: loading until the card type's info is in, then its rows and main button. */
abstract class CardAdditionState

/** Before the card type's info is in: the main button shows its progress. */
object CardAdditionLoadingState : CardAdditionState()

/** The card type's rows ([content]: header, number and pin entry, privileges), the main button and the partner's site. */
abstract class CardAdditionLoadedState : CardAdditionState(), Parcelable {
    abstract val cardType: CardType
    abstract val content: List<BaseBenefitItem>
    abstract val settingsMainOption: SettingsMainOptionUiModel
    abstract val partnerUrl: String?

    /** The rows as the screen's list shows them. */
    val items: List<BaseBenefitItem> get() = content

    /** The main button's look. */
    val buttonModel: SettingsMainOptionUiModel get() = settingsMainOption
}
