/*
 * Builds the ordered list of items for a card settings screen from the bonus account, card info,
 * family bonuses and active transfer program. The constructor's cardType picks the card and its
 * info, with placeholders when either is absent. The card's runtime class then chooses one of
 * three layouts. The class implements a five-argument function type, so an instance can be passed
 * wherever such a function is expected.
 */
package app.cards.action

import app.diff.DiffItem
import app.bonuses.BonusesTransferCharity
import app.bonuses.BonusesTransferToClient
import app.bonuses.CardAbilities
import app.bonuses.CardAbility
import app.bonuses.CardActivationState
import app.bonuses.ExchangeItem
import app.bonuses.FamilySettings
import app.bonuses.FooterItem
import app.bonuses.Header
import app.bonuses.LogoutItem
import app.bonuses.OpenBottomSheet
import app.bonuses.CallSupport
import app.bonuses.RemoveCardItem
import app.bonuses.StampsTransferToClient
import app.model2.CardInfoScreenArg
import app.rx.operators.ValueBox
import app.user.model.UserProfile
import bonus.account.BonusAccount
import bonus.account.BonusAccountOwner
import family2.BonusType
import family2.FamilyMemberBonus
import loyalty.card.AeroflotCard
import loyalty.card.Card
import loyalty.card.CardInfo
import loyalty.card.CardType
import loyalty.card.FamilyMemberCard
import loyalty.card.TransferActiveProgram
import loyalty.card.VkusomaniaCard
import loyalty.card.WalletType
import loyalty.screens.factories.CardInfoScreen
import ru.av.vkusomania.R

/**
 * cardType decides which card and which CardInfo are taken from the inputs; the layout itself
 * follows the card actually found.
 */
class CardsScreenItemsBuilder(
    private val cardType: CardType,
) : (
        ValueBox<BonusAccount?>,
        List<CardInfo>,
        List<FamilyMemberBonus>,
        TransferActiveProgram,
        UserProfile,
) -> List<DiffItem> {

    override operator fun invoke(
        bonusAccountOptional: ValueBox<BonusAccount?>,
        cardsInfo: List<CardInfo>,
        bonuses: List<FamilyMemberBonus>,
        activeProgram: TransferActiveProgram,
        profile: UserProfile,
    ): List<DiffItem> {
        val account: BonusAccount? = bonusAccountOptional.value
        val cards: List<Card> = account?.cards ?: emptyList()
        // AEROFLOT and FAMILY look for their own card class, and every other type looks for a
        // VkusomaniaCard. When nothing matches, the inactive placeholder with empty numbers is
        // used. For example, a FAMILY request with no FamilyMemberCard renders the Vkusomania
        // layout with hasFamily false.
        val card: Card = when (cardType) {
            CardType.AEROFLOT -> cards.firstOrNull { it is AeroflotCard }
            CardType.FAMILY -> cards.firstOrNull { it is FamilyMemberCard }
            else -> cards.firstOrNull { it is VkusomaniaCard }
        } ?: VkusomaniaCard(
            barcode = "",
            cardNumber = "",
            electronicNumber = "",
            isActive = false,
            walletType = WalletType.NONE,
            familyMembers = emptyList()
        )

        // Only supportPhone is read from info, in the Aeroflot branch; the fallback has it null.
        val info = cardsInfo.firstOrNull { it.cardType == cardType } ?: CardInfo(
            cardType = CardType.PLASTIC,
            hyperMessage = null,
            partnerSiteUrl = null,
            partnerLKUrl = null,
            supportPhone = null,
            privileges = emptyList<Any>(),
        )
        // The placeholder owner has only null names.
        val owner = account?.owner ?: BonusAccountOwner(
            firstName = null,
            middleName = null,
            birthData = null,
            photoUrl = null,
        )

        // This when has no else branch, so a new Card subtype must get its own layout here to
        // compile.
        return when (card) {
            is FamilyMemberCard -> buildList<DiffItem> {
                // The abilities section appears only when there are bonuses: a header, one item
                // per bonus in input order, then a footer.
                if (bonuses.isNotEmpty()) {
                    add(Header(R.string.settings_screen_header_card_abilities_text))
                    val bonusItems = bonuses.map {
                        CardAbilities(
                            ability = when (it.type) {
                                BonusType.OFF -> CardAbility.WRITE_OFF_BONUSES
                                BonusType.CAKE -> CardAbility.BIRTHDAY_CAKE
                                BonusType.COFFEE -> CardAbility.COFFEE_SUBSCRIPTION
                            },
                            isEnabled = it.isAvailable,
                        )
                    }
                    addAll(bonusItems)
                    add(FooterItem)
                }

                add(Header(R.string.settings_screen_header_card_text))

                // A family member card is always shown as active here.
                add(CardActivationState(isActive = true))

                // Transfer items follow the order bonus, stamps, charity, and each needs its
                // button to be present. The stamps item records whether its button has a link.
                // Charity is added only when its link is non-null, and it carries that link.
                activeProgram.bonusButton?.let { add(BonusesTransferToClient) }
                activeProgram.stampButton?.let { add(StampsTransferToClient(it.link != null)) }
                activeProgram.charityButton?.link?.let { add(BonusesTransferCharity(it)) }

                add(FooterItem)
                // Only the family layout ends with a logout item.
                add(LogoutItem)
            }

            is VkusomaniaCard -> buildList<DiffItem> {
                val familyMembers = card.familyMembers

                addAll(
                    listOf(
                        Header(R.string.settings_screen_header_family_management_text),
                        FamilySettings(
                            hasFamily = familyMembers.isNotEmpty(),
                            memberCounts = familyMembers.size,
                            isMaxFamilyMembers = familyMembers.size >= 4,
                        ),
                        Header(R.string.settings_screen_header_card_text),
                        CardActivationState(isActive = card.isActive)
                    )
                )
                activeProgram.bonusButton?.let { add(BonusesTransferToClient) }
                activeProgram.stampButton?.let { add(StampsTransferToClient(it.link != null)) }
                activeProgram.charityButton?.link?.let { add(BonusesTransferCharity(it)) }
                add(FooterItem)
            }

            is AeroflotCard -> {
                // The owner's first name becomes the card owner, or an empty string when it is
                // null, as with the placeholder owner.
                val arg = CardInfoScreenArg(
                    cardId = card.getCardNumber(),
                    cardOwner = owner.firstName?.toString().orEmpty(),
                    isActive = card.isActive,
                )
                val cardInfoScreen = CardInfoScreen(arg)
                // Falls back to a fixed number when the card info, or its placeholder, has no
                // support phone.
                val phoneNumber = info.supportPhone ?: "*555"
                listOf<DiffItem>(
                    Header(R.string.settings_screen_header_aeroflot_card_text),
                    OpenBottomSheet(
                        titleRes = R.string.settings_screen_option_card_info_title_text,
                        screen = cardInfoScreen
                    ),
                    CallSupport(phoneNumber),
                    ExchangeItem,
                    FooterItem,
                    RemoveCardItem(
                        cardNumber = card.getCardNumber(),
                        cardType = CardType.AEROFLOT,
                    )
                )
            }
        }
    }
}
