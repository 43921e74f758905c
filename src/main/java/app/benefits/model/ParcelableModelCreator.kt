/*
 * Rebuilds many unrelated models from a parcel; the type passed at construction picks both which
 * fields createFromParcel reads and which element class newArray allocates, so the two whens must
 * keep the same numbering. Each branch reads fields in the exact order the matching model writes
 * them, so any change to a model's layout needs the same change here. Singleton-style models
 * consume one placeholder int, nested models come through readParcelable, readSerializable or
 * another CREATOR, and lists arrive as a size followed by that many elements. Any type outside 0
 * to 28 falls through to BonusesTransferCharity in both methods.
 */
package app.benefits.model

import android.os.Parcel
import android.os.Parcelable
import app.addcard.AeroflotState
import app.addcard.CardAdditionLoadingState
import app.addcard.VkusomaniaState
import app.bonuses.BonusesTransferCharity
import app.bonuses.BottomSpacerItem
import app.bonuses.CardAbilities
import app.bonuses.CardAbility
import app.bonuses.CardActivationState
import app.bonuses.CardDescription
import app.bonuses.CardsFragmentUiModel
import app.bonuses.EmptyBonus
import app.bonuses.ExchangeItem
import app.bonuses.FamilySettings
import app.bonuses.FooterItem
import app.bonuses.Header
import app.bonuses.LoyaltyCardItem
import app.bonuses.LogoutItem
import app.bonuses.RemoveCardItem
import app.bonuses.SettingsMainOptionUiModel
import app.bonuses.TopSpacerItem
import app.cardtype.CardData
import app.cardtype.CardIdle
import app.cards.LoyaltyCardDescriptionUiModel
import app.content.Link
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyaltycard.LoyaltyCardUiModel
import app.model2.AeroflotCardArguments
import app.model2.PaymentSource
import app.navigation5.NavigationBarUiModel
import loyalty.card.Card
import loyalty.card.CardType
import partnership.items.Aeroflot
import partnership.items.PartnershipProgram
import partnership.items.Vkusomania

/**
 * Общий [Parcelable.Creator] для нескольких моделей, модель выбирается по [type].
 */
class ParcelableModelCreator(private val type: Int) : Parcelable.Creator<Any> {
    /**
     * The branch depends only on type, which is fixed for the instance, so one creator always
     * yields the same model kind.
     */
    override fun createFromParcel(parcel: Parcel) = when (type) {
        // Mirrors FindPinCode.CREATOR: three ints in the order FindPinCode.writeToParcel writes
        // them, so the two readers and the writer have to change together.
        0 -> {
            val descriptionTextRes = parcel.readInt()
            val drawableRes = parcel.readInt()
            val buttonTextRes = parcel.readInt()
            FindPinCode(
                descriptionTextRes = descriptionTextRes,
                drawableRes = drawableRes,
                buttonTextRes = buttonTextRes,
            )
        }

        1 -> {
            val descriptionTextRes = parcel.readInt()
            val drawableRes = parcel.readInt()
            // Presence flag as written by TemporarilyDeducedMile: 0 means null and no further int,
            // anything else means the id follows, so a null button takes three ints and a set one
            // takes four.
            val buttonTextRes = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            TemporarilyDeducedMile(
                descriptionTextRes = descriptionTextRes,
                drawableRes = drawableRes,
                buttonTextRes = buttonTextRes,
            )
        }

        2 -> {
            // Discards the placeholder int the singleton writes; skipping this read would shift
            // every later read from the same parcel by four bytes.
            parcel.readInt()
            EmptyState
        }

        3 -> {
            // As with type 2, the int is read only to keep the parcel position aligned with
            // UnknownState.writeToParcel.
            parcel.readInt()
            UnknownState
        }

        4 -> {
            // Same placeholder handling for ProgressState, whose writer also emits one int.
            parcel.readInt()
            ProgressState
        }

        5 -> {
            val backgroundColorRes = parcel.readInt()
            val logoRes = parcel.readInt()
            BenefitsHeader(
                backgroundColorRes = backgroundColorRes,
                logoRes = logoRes,
            )
        }

        6 -> {
            // Both strings may come back null, since readString returns null when null was
            // written; only the color is a plain int.
            val bonusMessage = parcel.readString()
            val bonusIconUrl = parcel.readString()
            val bonusIconBackgroundColor = parcel.readInt()
            BenefitsPrivilege(
                bonusMessage = bonusMessage,
                bonusIconUrl = bonusIconUrl,
                bonusIconBackgroundColor = bonusIconBackgroundColor,
            )
        }

        7 -> {
            // The card type is stored as a name string; !! throws if that string was written as
            // null, so the writer must always provide one.
            val id = CardType.valueOf(parcel.readString()!!)
            val listSize = parcel.readInt()
            val aeroflotItems = mutableListOf<AeroflotState>()
            var booleanBuffer = 0
            // Reads exactly listSize elements with the element class's loader; a size of 0 skips
            // the body and leaves the list empty.
            while (booleanBuffer != listSize) {
                aeroflotItems.add(parcel.readParcelable(AeroflotState::class.java.classLoader))
                booleanBuffer++
            }
            // The nested model is read in place by its own CREATOR, so the writer must store it
            // with writeToParcel directly and not with writeParcelable, which would put a class
            // name first.
            val settingsMainOption =
                SettingsMainOptionUiModel.CREATOR.createFromParcel(parcel)
            val partnerUrl = parcel.readString()
            AeroflotState(
                id = id,
                aeroflotItems = aeroflotItems,
                settingsMainOption = settingsMainOption,
                partnerUrl = partnerUrl,
            )
        }

        // Same layout as type 7: name, list size and items, nested option model, then the nullable
        // URL.
        8 -> {
            val id = CardType.valueOf(parcel.readString()!!)
            val listSize = parcel.readInt()
            val vkusomaniaItems = mutableListOf<VkusomaniaState>()
            var booleanBuffer = 0
            while (booleanBuffer != listSize) {
                vkusomaniaItems.add(parcel.readParcelable(VkusomaniaState::class.java.classLoader))
                booleanBuffer++
            }
            val settingsMainOption =
                SettingsMainOptionUiModel.CREATOR.createFromParcel(parcel)
            val partnerUrl = parcel.readString()
            VkusomaniaState(
                id = id,
                vkusomaniaItems = vkusomaniaItems,
                settingsMainOption = settingsMainOption,
                partnerUrl = partnerUrl,
            )
        }

        // Like types 2 to 4, this branch and types 15, 16, 22, 24, 26 and 28 read and discard one
        // int and return the class's instance property, so their writers must emit exactly one
        // int.
        9 -> {
            parcel.readInt()
            CardAdditionLoadingState.instance
        }

        10 -> {
            val descriptionTextRes = parcel.readInt()
            val drawableRes = parcel.readInt()
            // Only two ints here, unlike the three-int layout of type 0.
            PartnershipProgram(
                descriptionTextRes = descriptionTextRes,
                drawableRes = drawableRes,
            )
        }

        11 -> {
            val id = CardType.valueOf(parcel.readString()!!)
            val drawableRes = parcel.readInt()
            val descriptionTextRes = parcel.readInt()
            // readParcelable reads the class name written by writeParcelable and resolves it with
            // the given class loader; the result is null if null was written.
            val partnershipArgs =
                parcel.readParcelable<AeroflotCardArguments>(Aeroflot::class.java.classLoader)
            Aeroflot(
                id = id,
                drawableRes = drawableRes,
                descriptionTextRes = descriptionTextRes,
                partnershipPaymentSource = partnershipArgs,
            )
        }

        12 -> {
            val id = CardType.valueOf(parcel.readString()!!)
            val drawableRes = parcel.readInt()
            val descriptionTextRes = parcel.readInt()
            // Type 12 repeats type 11's layout but declares the nested value as PaymentSource.
            val partnerArgs =
                parcel.readParcelable<PaymentSource>(Vkusomania::class.java.classLoader)
            Vkusomania(
                id = id,
                drawableRes = drawableRes,
                descriptionTextRes = descriptionTextRes,
                partnershipPaymentSource = partnerArgs,
            )
        }

        13 -> {
            val backgroundColor = parcel.readInt()
            val listSize = parcel.readInt()
            val cards = mutableListOf<CardData>()
            var boolean1 = 0
            // Elements are themselves read as CardData, so the same model nests inside its own
            // list.
            while (boolean1 != listSize) {
                cards.add(parcel.readParcelable(CardData::class.java.classLoader))
                boolean1++
            }
            CardData(
                backgroundColor = backgroundColor,
                cards = cards,
            )
        }

        14 -> {
            val backgroundColor = parcel.readInt()

            CardIdle(
                backgroundColor = backgroundColor
            )
        }

        15 -> {
            parcel.readInt()
            BottomSpacerItem.instance
        }

        16 -> {
            parcel.readInt()
            TopSpacerItem.instance
        }

        // The parcelable comes before the serializable Card, so the writer must use that order;
        // the as cast throws if the stream holds null or a non-Card object.
        17 -> {
            val cardInfo =
                parcel.readParcelable<LoyaltyCardUiModel>(LoyaltyCardItem::class.java.classLoader)
            val card = parcel.readSerializable() as Card

            LoyaltyCardItem(
                cardInfo = cardInfo,
                card = card,
            )
        }

        // Field order: color, two tags, status model, partner list as size then items,
        // partnerItemPosition, item list as size then items, errorLabel,
        // addToGoogleWalletStringId, navigation bar.
        18 -> {
            val backgroundColor = parcel.readInt()
            val currentLevelTag = parcel.readString()
            val selectedLoyaltyLevelTag = parcel.readString()
            val loyaltyStatus =
                parcel.readParcelable<LoyaltyStatusViewUiModel>(CardsFragmentUiModel::class.java.classLoader)
            val partnerListSize = parcel.readInt()
            val partnerCards = mutableListOf<CardsFragmentUiModel>()
            var booleanBuffer = 0
            while (booleanBuffer != partnerListSize) {
                partnerCards.add(parcel.readParcelable(CardsFragmentUiModel::class.java.classLoader))
                booleanBuffer++
            }
            val partnerItemPosition = parcel.readInt()
            val loyaltyListSize = parcel.readInt()
            val listItems = mutableListOf<CardsFragmentUiModel>()
            // The counter is reset so the second loop starts at zero; without the reset the loop
            // would begin at partnerListSize and read the wrong number of items.
            booleanBuffer = 0
            while (booleanBuffer != loyaltyListSize) {
                listItems.add(parcel.readParcelable(CardsFragmentUiModel::class.java.classLoader))
                booleanBuffer++
            }
            val errorLabel = parcel.readInt()
            val addToGoogleWalletStringId = parcel.readInt()
            val navigationBar =
                parcel.readParcelable<NavigationBarUiModel>(CardsFragmentUiModel::class.java.classLoader)
            CardsFragmentUiModel(
                backgroundColor = backgroundColor,
                currentLevelTag = currentLevelTag,
                selectedLoyaltyLevelTag = selectedLoyaltyLevelTag,
                loyaltyStatusUiModel = loyaltyStatus,
                partnerCards = partnerCards,
                partnerItemPosition = partnerItemPosition,
                items = listItems,
                errorLabel = errorLabel,
                addToGoogleWalletStringId = addToGoogleWalletStringId,
                navigationBar = navigationBar,
            )
        }

        19 -> {
            val cardAbility = CardAbility.valueOf(parcel.readString()!!)
            // Booleans travel as ints; any non-zero value reads as true.
            val isAvailable = parcel.readInt() != 0
            CardAbilities(
                cardAbility = cardAbility,
                isAvailable = isAvailable,
            )
        }

        20 -> {
            val isCardActivated = parcel.readInt() != 0

            CardActivationState(
                isCardActivated = isCardActivated,
            )
        }

        21 -> {
            val loyaltyCardDescriptionUiModel =
                parcel.readParcelable<LoyaltyCardDescriptionUiModel>(CardDescription::class.java.classLoader)
            val levelColor = parcel.readInt()
            CardDescription(
                loyaltyCardDescriptionUiModel = loyaltyCardDescriptionUiModel,
                levelColor = levelColor,
            )
        }

        22 -> {
            parcel.readInt()
            LogoutItem.instance
        }

        23 -> {
            // cardNumber may be null, but the card type name must be non-null or !! throws.
            val cardNumber = parcel.readString()
            val cardType = CardType.valueOf(parcel.readString()!!)
            RemoveCardItem(
                cardNumber = cardNumber,
                cardType = cardType,
            )
        }

        24 -> {
            parcel.readInt()
            ExchangeItem.instance
        }

        25 -> {
            // hasFamily comes first in the parcel although the constructor call lists membersCount
            // first; named arguments let the two orders differ. For example, ints [1, 3, 0] give
            // hasFamily true, membersCount 3 and isMaxFamilyMembers false.
            val hasFamily = parcel.readInt() != 0
            val membersCount = parcel.readInt()
            val isMaxFamilyMembers = parcel.readInt() != 0

            FamilySettings(
                membersCount = membersCount,
                hasFamily = hasFamily,
                isMaxFamilyMembers = isMaxFamilyMembers,
            )
        }

        26 -> {
            parcel.readInt()
            FooterItem.instance
        }

        27 -> {
            val titleId = parcel.readInt()
            Header(
                titleId = titleId,
            )
        }

        28 -> {
            parcel.readInt()
            EmptyBonus.instance
        }

        else -> {
            // Catch-all: every type other than 0 to 28, negatives included, reads a serializable
            // Link here; the cast throws if the stream holds null or another type.
            BonusesTransferCharity(
                link = parcel.readSerializable() as Link,
            )
        }
    }

    /**
     * Returns an array of nulls of the class that createFromParcel builds for the same type,
     * falling back to BonusesTransferCharity exactly as that method does.
     */
    override fun newArray(size: Int) = when (type) {
        0 -> arrayOfNulls<FindPinCode>(size)

        1 -> arrayOfNulls<TemporarilyDeducedMile>(size)

        2 -> arrayOfNulls<EmptyState>(size)

        3 -> arrayOfNulls<UnknownState>(size)

        4 -> arrayOfNulls<ProgressState>(size)

        5 -> arrayOfNulls<BenefitsHeader>(size)

        6 -> arrayOfNulls<BenefitsPrivilege>(size)

        7 -> arrayOfNulls<AeroflotState>(size)

        8 -> arrayOfNulls<VkusomaniaState>(size)

        9 -> arrayOfNulls<CardAdditionLoadingState>(size)

        10 -> arrayOfNulls<PartnershipProgram>(size)

        11 -> arrayOfNulls<Aeroflot>(size)

        12 -> arrayOfNulls<Vkusomania>(size)

        13 -> arrayOfNulls<CardData>(size)

        14 -> arrayOfNulls<CardIdle>(size)

        15 -> arrayOfNulls<BottomSpacerItem>(size)

        16 -> arrayOfNulls<TopSpacerItem>(size)

        17 -> arrayOfNulls<LoyaltyCardItem>(size)

        18 -> arrayOfNulls<CardsFragmentUiModel>(size)

        19 -> arrayOfNulls<CardAbilities>(size)

        20 -> arrayOfNulls<CardActivationState>(size)

        21 -> arrayOfNulls<CardDescription>(size)

        22 -> arrayOfNulls<LogoutItem>(size)

        23 -> arrayOfNulls<RemoveCardItem>(size)

        24 -> arrayOfNulls<ExchangeItem>(size)

        25 -> arrayOfNulls<FamilySettings>(size)

        26 -> arrayOfNulls<FooterItem>(size)

        27 -> arrayOfNulls<Header>(size)

        28 -> arrayOfNulls<EmptyBonus>(size)

        else -> arrayOfNulls<BonusesTransferCharity>(size)
    }
}
