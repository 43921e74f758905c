/*
 * Maps values for the view model's streams by the integer type fixed at construction. Type 0
 * starts an account load, and type 1 turns a selected card item into a CardType. Any other type
 * turns a CardType into the content stream for that card, and that type-1 output is what this last
 * branch casts its input to. Results are returned as Any, so callers must cast them.
 */
package app.cards.action

import app.bonuses.AddCardItem
import app.bonuses.CardItem
import app.bonuses.CardType
import app.bonuses.ContentItem
import app.bonuses.Header
import app.bonuses.LoyaltyCardItem
import app.bonuses.TextItem
import app.fallback.ErrorFallbacks
import app.loyaltycard.AeroflotCard
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.VkusomaniaCard
import app.rx.MaterializedZipper
import app.rx.operators.ZipFunction5
import app.wallet.data.WalletInfoMapper
import ru.av.vkusomania.R

/** Stream functions of [CardsViewModel], selected by [type]. */
class CardsFunction(val viewModel: CardsViewModel, val type: Int) : eh.i_2<Any, Any> {

    override fun apply(o: Any): Any {
        return when (type) {
            0 -> viewModel.accountInteractor.load()
            1 -> {
                val item = o as CardItem
                // Loyalty cards of an unlisted kind, and items that are neither loyalty nor
                // add-card items, fall back to VKUSOMANIA. For example, a LoyaltyCardItem holding
                // a FamilyMemberCard yields FAMILY_MEMBER.
                val cardType = if (item is LoyaltyCardItem) {
                    when (item.card) {
                        is VkusomaniaCard -> CardType.VKUSOMANIA
                        is FamilyMemberCard -> CardType.FAMILY_MEMBER
                        is AeroflotCard -> CardType.AEROFLOT
                        else -> CardType.VKUSOMANIA
                    }
                } else if (item is AddCardItem) {
                    CardType.ADD_CARD
                } else {
                    CardType.VKUSOMANIA
                }
                cardType
            }
            else -> {
                val cardType = o as CardType
                // The add-card entry gets a fixed header and description text without querying any
                // interactor.
                val flowable = if (cardType == CardType.ADD_CARD) {
                    bh.e_2.E(listOf<ContentItem>(Header(R.string.settings_screen_header_partner_card_text),
                            TextItem(R.string.settings_screen_text_partner_cards_description)))
                } else {
                    val cards = viewModel.cardsInteractor.observe()
                    // cardTypeMapper converts the CardType first, because the partner card lookup
                    // takes the mapped type.
                    val loyaltyCardType = viewModel.cardTypeMapper.map(cardType)
                    val partnerCard = viewModel.partnerCardInteractor.repository.getPartnerCard(loyaltyCardType).p()
                    val account = viewModel.accountInteractor.load().p()
                    val walletRepository = viewModel.walletInteractor.repository
                    // Wallet info is mapped with WalletInfoMapper and then passed through
                    // ErrorFallbacks.onErrorFallback before it joins the other sources.
                    val walletInfo = walletRepository.dataSource.service.getWalletInfo()
                    val mappedWalletInfo = oh.g_2(walletInfo, WalletInfoMapper(walletRepository, 4), 1)
                    val wallet = oh.g_2(mappedWalletInfo, ErrorFallbacks.onErrorFallback, 2).p()
                    val settings = viewModel.settingsInteractor.observe().S(1L)
                    // A new zipper is built on each call, holding the requested card type.
                    val zipper = CardsContentZipper(viewModel, cardType)
                    // Each source is materialized before zipping and the result dematerialized
                    val sources = arrayOf(cards.G(), partnerCard.G(), account.G(), wallet.G(), settings.G())
                    val zipped = bh.e_2.W(bh.e_2.a, gh.b_2(ZipFunction5(MaterializedZipper(zipper)), 3), sources)
                    kh.e0_2(zipped, gh.g_2.f, 0)
                }
                flowable
            }
        }
    }
}
