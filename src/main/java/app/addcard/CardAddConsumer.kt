/*
 * One Consumer class serves three AddCardViewModel callbacks, picked by index. Index 0 marks the
 * add button as loading when the add request is subscribed, and index 1 turns loaded CardInfo into
 * screen state. Every other index shows a load error with a retry. Index 1 passes Aeroflot
 * arguments to showState and builds VkusomaniaState itself. For any other argument type nothing is
 * dispatched, so the screen stays in its current state.
 */
package app.addcard

import app.benefits.model.BaseBenefitItem
import app.benefits.model.BenefitsHeader
import app.benefits.model.UnknownState
import app.model2.AeroflotCardArguments
import app.model2.VkusomaniaCardArguments
import loyalty.card.CardInfo
import loyalty.card.CardType
import io.reactivex.rxjava3.functions.Consumer
import app.benefits.model.BenefitsPrivilege
import bonus.account.Privilege
import optionproviders.ButtonTextProvider
import ru.av.vkusomania.R

public class CardAddConsumer(viewModel: AddCardViewModel, index: Int) : Consumer<Any> {
    private val viewModel: AddCardViewModel = viewModel
    private val index: Int = index

    override fun accept(t: Any) {
        when (index) {
            0 -> {
                this.viewModel.sendEffect(SetButtonLoadingEffect(true))
            }
            1 -> {
                // The cast expects the card stream to emit CardInfo.
                val cardInfo = t as CardInfo
                val privileges = cardInfo.privileges
                val arguments = this.viewModel.arguments
                val argumentsCardType: CardType = arguments.source
                // Each privilege of the program is a row with its text and icon.
                val list: List<BaseBenefitItem> =
                    privileges.map { (it as Privilege).let { p -> BenefitsPrivilege(p.description, p.imageUrl, R.color.white_100) } }
                val partnerSiteUrl: String? = cardInfo.partnerSiteUrl
                if (arguments is AeroflotCardArguments) {
                    this.viewModel.showState(list, partnerSiteUrl, arguments.inputPin)
                } else if (arguments is VkusomaniaCardArguments) {
                    // The header and UnknownState come first, so 2 privileges give a list of 4
                    // rows.
                    val content = mutableListOf<BaseBenefitItem>(
                        BenefitsHeader(R.color.grey_90, R.drawable.ic_vkusomania_logo),
                        UnknownState
                    )
                    content.addAll(list)
                    val settingsMainOption = ButtonTextProvider.primaryOption()
                    // This state's card type is always PLASTIC, whatever arguments.source holds.
                    val cardType: CardType = CardType.PLASTIC
                    val vito = VkusomaniaState(
                        cardType = cardType,
                        content = content,
                        settingsMainOption = settingsMainOption,
                        partnerUrl = partnerSiteUrl
                    )
                    this.viewModel.stateStore.dispatchState(vito)
                }
            }
            else -> {
                val throwable: Throwable = t as Throwable
                this.viewModel.errorHandler.showError(
                    throwable,
                    { this.viewModel.loadCardInfo(this.viewModel.arguments.source) }
                )
            }
        }
    }
}
