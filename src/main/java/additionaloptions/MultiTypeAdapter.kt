/*
 * Creates and binds list rows for many unrelated screens from one adapter class, with the screen
 * kind fixed by the constructor's viewType. For kinds whose lists mix several item models,
 * getItemViewType turns each item's class into an ordinal of that kind's view-type enum, and
 * onCreateViewHolder turns the same ordinal back into a holder, so both depend on the enum's
 * declaration order. Most other kinds ignore the item type and create one holder class. Binding is
 * left to DiffListAdapter except for profile filling and promo product cards, which both bind
 * entry points handle here.
 */
package additionaloptions

import ru.av.widget.quest.view.missions.MissionTiersAdapter

import android.view.ViewGroup

import adapter.BaseViewHolder
import adapter.DiffListAdapter

import benefits.BenefitsViewType
import app.benefits.model.BaseBenefitItem
import app.benefits.model.BenefitsAlert
import app.benefits.model.BenefitsHeader
import app.benefits.model.BenefitsPrivilege
import app.benefits.model.EmptyState
import app.benefits.model.ProgressState
import app.benefits.model.UnknownState
import binding.BindingFactory
import app.bonuses.BonusAction
import bonuses.BonusItem
import app.bonuses.CardAbilities
import app.bonuses.CardActivationState
import app.bonuses.CardDescription
import app.bonuses.DestructiveOptionItem
import app.bonuses.EmptyBonus
import app.bonuses.ExchangeItem
import app.bonuses.FamilySettings
import app.bonuses.FooterItem
import app.bonuses.Header
import app.bonuses.TextItem
import holders.HeaderViewHolder as BonusHeaderViewHolder
import bonusholders.BonusItemViewType
import holders.ExchangeViewHolder as BonusesMilesExchangeViewHolder
import holders.BonusAvailabilityViewHolder as CardAbilityViewHolder
import holders.CardStateViewHolder as CardActivationStateViewHolder
import holders.CardDescriptionViewHolder
import holders.DestructiveOptionViewHolder
import holders.FamilySettingsViewHolder
import holders.FooterViewHolder
import holders.LoadingDescriptionViewHolder
import holders.OptionViewHolder
import holders.TextViewHolder
import app.ui.binding4.CardAdditionAeroflotViewHolder
import app.ui.binding4.CardAdditionAlertViewHolder
import app.ui.binding4.CardAdditionBonusViewHolder
import app.ui.binding4.CardAdditionCardNumberViewHolder
import app.ui.binding4.CardAdditionHeaderViewHolder
import app.ui.binding4.CardAdditionPinViewHolder
import fenvatix.AdditionTypeAlertViewHolder
import fenvatix.AdditionTypeItemViewHolder
import cardtypemodel.CardTypeItem
import cardtypemodel.CardTypeListItem
import partnership.items.PartnershipItem
import cardtypes.CardTypeViewType
import carousel.CarouselHolder
import carousel.scroll.ConnectionViewHolder
import app.coupons.card.CouponsCardViewHolder
import app.feed.deliveryblock.DeliveryBlockElementViewHolder
import app.ecom.loyalty.EcomLoyaltySubscribedViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import exchange.ExchangeItemViewType
import loyalty.exchange.holders.ExchangeAlertHolder
import loyalty.exchange.holders.ExchangeInfoHolder
import loyalty.exchange.holders.ExchangeInputHolder
import loyalty.exchange.holders.ExchangeInputPinHolder
import loyalty.exchange.holders.ExchangeRatesHolder
import bonuses.ExchangeAlertItem
import bonuses.ParcelableItem as ExchangeListItem
import bonuses.InfoItem
import bonuses.InputItem
import bonuses.RateItem
import bonuses.TypeItem
import family.FamilyViewType
import loyalty.holders.HeaderViewHolder as FamilyHeaderViewHolder
import loyalty.holders.LoadingViewHolder as FamilyLoadingViewHolder
import loyalty.holders.FamilyMemberViewHolder
import loyalty.items.HeaderUiModel as FamilyHeader
import familymodel.FamilyListItem
import loyalty.items.FamilyMemberUiModel as FamilyMember
import loyalty.items.LoadingUiModel as FamilyMemberLoading
import app.feedback.banner.FeedbackBannerViewHolder
import ui.hybridofferpart.HybridOfferPartViewHolder
import listholders.ListHeaderViewHolder
import listholders.ListLoadingViewHolder
import listholders.RadioSettingViewHolder
import listholders.SwitchSettingViewHolder
import listholders.TakeMySelfViewHolder
import model.listitem.Header as HeaderItem
import model.listitem.ListItem
import model.listitem.FooterItem as LoadingItem
import model.listitem.FamilyMemberItem as SettingsOptionItem
import model.listitem.TakeMySelf as TakeMySelfItem
import listsettings.ListItemViewType
import app.bravovan.items.ItemViewType
import app.galvolor.MemberInvitationActionViewHolder
import ui.missions.MissionsCarouselItemViewHolder
import newscard.NewsCardViewHolder
import productcard.action.ProductCardViewHolder
import app.productcard2.ProductCardUiModel
import solmetec.ui.ProfileAnswerHolder
import solmetec.ui.ProfileDatePickerHolder
import solmetec.ui.ProfileQuestionnaireHolder
import solmetec.ProfileItemViewType
import solmetec.ui.ProfileOptionsHolder
import solmetec.ui.ProfileQuestionHolder
import solmetec.ui.ProfileStepHolder
import app.productdetails.items.ProductMarkdownInfoViewHolder
import app.profile.model2.ProfileAnswerDatePickerUiModel
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileAnswerWithOptionsUiModel
import profilemodel.ProfileItemUiModel
import app.profile.model2.ProfileQuestionUiModel
import app.profile.model2.QuestionStepUiModel
import app.promo.banner.PromoBannerViewHolder
import punchcard.PunchCardViewHolder
import questitems.QuestSubscribedViewHolder
import questitems.QuestUnsubscribedViewHolder
import questmodel.QuestUiModel
import app.feed.ui.SubscribedUiModel
import app.feed.ui.UnsubscribedDetails
import ru.av.widgets.productcard.ProductCardView
import app.payment2.SavedCardViewHolder
import searchhistory.SearchHistoryViewHolder
import app.widget.carousel.StampProductViewHolder
import app.stories2.StoryItemViewHolder

import java.util.NoSuchElementException

import kotlin.NoWhenBranchMatchedException

/**
 * The constructor viewType is the screen kind, one of the companion constants, and does not
 * change. It is not the per-item type from getItemViewType: inside onCreateViewHolder the
 * parameter of that name shadows this property, hence this.viewType in the outer when. An unknown
 * kind is not rejected and falls to the else branches.
 */
class MultiTypeAdapter(
    private val actionProcessor: EventHandler,
    private val viewType: Int,
) : DiffListAdapter() {

    // Nested view holders are picked by the ordinal of the item's view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (this.viewType) {
        // For MARKDOWN, SEARCH_HISTORY and the later kinds without an inner when, the item view
        // type is not read, so each row of such a list gets the same holder class.
        MARKDOWN -> ProductMarkdownInfoViewHolder(parent, actionProcessor)
        SEARCH_HISTORY -> SearchHistoryViewHolder(parent, actionProcessor)
        // values()[viewType].ordinal equals viewType for any in-range index, so the lookup only
        // adds a bounds check: an index past the enum's size throws ArrayIndexOutOfBoundsException
        // before the else is reached. For example, a BenefitsAlert item yields ALERT's ordinal,
        // which must be 1 to reach CardAdditionAlertViewHolder.
        BENEFITS -> when (BenefitsViewType.values()[viewType].ordinal) {
            0 -> CardAdditionHeaderViewHolder(parent)
            1 -> CardAdditionAlertViewHolder(parent, actionProcessor)
            2 -> CardAdditionCardNumberViewHolder(parent, actionProcessor)
            3 -> CardAdditionAeroflotViewHolder(parent, actionProcessor)
            4 -> CardAdditionPinViewHolder(parent, actionProcessor)
            5 -> CardAdditionBonusViewHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
        // CardTypeViewType.ALERT must be ordinal 0 and CARD_TYPE ordinal 1 to match the
        // PartnershipItem and CardTypeItem branches of getItemViewType.
        BONUSES_CARD_ADDITION -> when (CardTypeViewType.values()[viewType].ordinal) {
            0 -> AdditionTypeAlertViewHolder(parent)
            1 -> AdditionTypeItemViewHolder(actionProcessor, parent)
            else -> throw NoWhenBranchMatchedException()
        }
        // entries is a List, so an out-of-range index throws IndexOutOfBoundsException. These
        // branches follow the ordinals expected of BonusItemViewType, not the order of
        // getItemViewType's when: CARD_DESCRIPTION is listed first there but must be ordinal 2
        // here.
        BONUSES_MILES_EXCHANGE -> when (BonusItemViewType.entries[viewType].ordinal) {
            0 -> BonusHeaderViewHolder(parent)
            1 -> FamilySettingsViewHolder(parent, actionProcessor)
            2 -> CardDescriptionViewHolder(parent)
            3 -> CardActivationStateViewHolder(parent)
            4 -> OptionViewHolder(parent, actionProcessor)
            5 -> DestructiveOptionViewHolder(parent, actionProcessor)
            6 -> CardAbilityViewHolder(parent)
            7 -> LoadingDescriptionViewHolder(parent)
            8 -> TextViewHolder(parent)
            9 -> FooterViewHolder(parent)
            10 -> BonusesMilesExchangeViewHolder(parent, actionProcessor)
            else -> throw NoWhenBranchMatchedException()
        }
        // Expects ALERT, INPUT, INFO, RATE, INPUT_PIN at ordinals 0 to 4; getItemViewType lists
        // INFO before INPUT, which does not matter because only ordinals are compared.
        LOYALTY_EXCHANGE -> when (ExchangeItemViewType.entries[viewType].ordinal) {
            0 -> ExchangeAlertHolder(parent, actionProcessor)
            1 -> ExchangeInputHolder(parent, actionProcessor)
            2 -> ExchangeInfoHolder(parent, actionProcessor)
            3 -> ExchangeRatesHolder(parent)
            4 -> ExchangeInputPinHolder(parent, actionProcessor)
            else -> throw NoWhenBranchMatchedException()
        }
        // SWITCH and RADIO both come from SettingsOptionItem, split by its type in
        // getItemViewType.
        LIST_SETTINGS -> when (ListItemViewType.values()[viewType].ordinal) {
            0 -> ListHeaderViewHolder(parent)
            1 -> SwitchSettingViewHolder(parent, actionProcessor)
            2 -> RadioSettingViewHolder(parent, actionProcessor)
            3 -> TakeMySelfViewHolder(parent, actionProcessor)
            4 -> ListLoadingViewHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
        LOYALTY_FAMILY -> when (FamilyViewType.values()[viewType].ordinal) {
            0 -> FamilyHeaderViewHolder(parent)
            1 -> FamilyMemberViewHolder(parent, actionProcessor)
            2 -> FamilyLoadingViewHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
        PUNCH_CARD -> PunchCardViewHolder(parent, actionProcessor)
        QUEST -> {
            // getItemViewType returns the ordinals of QUEST_SUBSCRIBED and QUEST_UNSUBSCRIBED, so
            // this mapping works only while those constants sit at positions 10 and 11 of
            // ItemViewType. Any other ordinal throws with the type's name in the message.
            val type = ItemViewType.types[viewType]
            when (type.ordinal) {
                10 -> QuestSubscribedViewHolder(parent, actionProcessor)
                11 -> QuestUnsubscribedViewHolder(parent, actionProcessor)
                else -> throw NoSuchElementException("View holder not specified for $type view type")
            }
        }
        // BONUSES and PAYMENT share createDefaultHolder, which picks the CarouselHolder variant by
        // kind.
        BONUSES -> createDefaultHolder(parent)
        PAYMENT -> createDefaultHolder(parent)
        // Expects QUESTION, ANSWER, ANSWER_WITH_OPTIONS, ANSWER_DATE_PICKER, STEP at ordinals 0 to
        // 4. Binding casts every holder made here to ProfileQuestionnaireHolder, so a new profile
        // holder must implement it or binding throws ClassCastException.
        PROFILE_FILLING -> when (ProfileItemViewType.values()[viewType].ordinal) {
            0 -> ProfileQuestionHolder(parent, actionProcessor)
            1 -> ProfileAnswerHolder(parent, actionProcessor)
            2 -> ProfileOptionsHolder(parent, actionProcessor)
            3 -> ProfileDatePickerHolder(parent, actionProcessor)
            4 -> ProfileStepHolder(parent)
            else -> throw NoWhenBranchMatchedException()
        }
        SAVED_CARDS -> SavedCardViewHolder(parent, actionProcessor)
        // The missions carousel's tiers: ru.av.widget.quest.view.missions.MissionTiersAdapter.
        MISSIONS_IN_CAROUSEL -> MissionTiersAdapter(actionProcessor).onCreateViewHolder(parent, viewType)
        PROMO_BANNERS -> PromoBannerViewHolder(parent, actionProcessor)
        STORIES -> StoryItemViewHolder(parent, actionProcessor)
        CAROUSEL -> ConnectionViewHolder(parent, actionProcessor)
        // The four carousel kinds give their holders a CarouselActionHandler wrapping
        // actionProcessor, each with a different BindingFactory mapper, instead of actionProcessor
        // itself.
        COUPONS -> CouponsCardViewHolder(parent, CarouselActionHandler(actionProcessor, BindingFactory.firstItemMapper))
        HYBRID_OFFER_PARTS -> HybridOfferPartViewHolder(parent, CarouselActionHandler(actionProcessor, BindingFactory.secondItemMapper))
        NEWS_CARD -> NewsCardViewHolder(parent, CarouselActionHandler(actionProcessor, BindingFactory.thirdItemMapper))
        SPACE_CARD -> CarouselHolder(3, parent, CarouselActionHandler(actionProcessor, BindingFactory.fourthItemMapper))
        // createPlainHolder returns the same ProductCardViewHolder for STAMP_CATALOG and for the
        // else below; PROMO_PRODUCT_CARD has no branch of its own and gets its holder from that
        // else, which the casts in both bind methods rely on.
        STAMP_CATALOG -> createPlainHolder(parent)
        STAMP_CATALOG_ITEM -> StampProductViewHolder(parent, actionProcessor)
        ECOM_LOYALTY_SUBSCRIBED -> EcomLoyaltySubscribedViewHolder(parent, actionProcessor)
        DELIVERY_BLOCK_ELEMENT -> DeliveryBlockElementViewHolder(parent, actionProcessor)
        // The flag is computed once, at creation: true only if the list holds exactly one item
        // then; a recycled holder keeps that value after the list changes.
        FEEDBACK_ITEM_TYPE -> FeedbackBannerViewHolder(
            parent,
            actionProcessor,
            getCurrentList().size == 1,
        )

        MEMBER_INVITATION -> MemberInvitationActionViewHolder(parent, actionProcessor)
        else -> createPlainHolder(parent)
    }

    /**
     * Here viewType is the property, the screen kind. Each branch casts the item to its kind's
     * base model, throwing ClassCastException for a foreign item, and the whens over sealed types
     * need no else, so a new subclass fails compilation until it gets a branch. Kinds without a
     * branch use DiffListAdapter's own item type.
     */
    override fun getItemViewType(position: Int): Int = when(viewType) {
        BENEFITS -> when (getItem(position) as BaseBenefitItem) {
            is BenefitsHeader -> BenefitsViewType.HEADER
            is BenefitsAlert -> BenefitsViewType.ALERT
            is UnknownState -> BenefitsViewType.CARD_NUMBER_BASE
            is EmptyState -> BenefitsViewType.CARD_NUMBER_AEROFLOT
            is ProgressState -> BenefitsViewType.CARD_PIN
            is BenefitsPrivilege -> BenefitsViewType.BONUS
        }.ordinal
        BONUSES_CARD_ADDITION -> when (getItem(position) as CardTypeListItem) {
            is PartnershipItem -> CardTypeViewType.ALERT
            is CardTypeItem -> CardTypeViewType.CARD_TYPE
        }.ordinal
        BONUSES_MILES_EXCHANGE -> when (getItem(position) as BonusItem) {
            is CardDescription -> BonusItemViewType.CARD_DESCRIPTION
            is Header -> BonusItemViewType.HEADER
            is FamilySettings -> BonusItemViewType.FAMILY_SETTINGS
            is CardActivationState -> BonusItemViewType.CARD_ACTIVATION_STATE
            is CardAbilities -> BonusItemViewType.CARD_ABILITY
            is BonusAction -> BonusItemViewType.OPTION
            is DestructiveOptionItem -> BonusItemViewType.DESTRUCTIVE_OPTION
            // EmptyBonus, FooterItem and ExchangeItem are matched by equality, not by type, as
            // single instances.
            EmptyBonus -> BonusItemViewType.LOADING_DESCRIPTION
            is TextItem -> BonusItemViewType.TEXT
            FooterItem -> BonusItemViewType.FOOTER
            ExchangeItem -> BonusItemViewType.BONUSES_MILES_EXCHANGE
        }.ordinal
        LOYALTY_EXCHANGE -> when (getItem(position) as ExchangeListItem) {
            is ExchangeAlertItem -> ExchangeItemViewType.ALERT
            is InfoItem -> ExchangeItemViewType.INFO
            is InputItem -> ExchangeItemViewType.INPUT
            is RateItem -> ExchangeItemViewType.RATE
            is TypeItem -> ExchangeItemViewType.INPUT_PIN
        }.ordinal
        // A type ordinal of 0 gives a switch row and 1 a radio row; any further constant of that
        // type compiles but throws NoWhenBranchMatchedException here at runtime.
        LIST_SETTINGS -> when (val item = getItem(position) as ListItem) {
            is HeaderItem -> ListItemViewType.HEADER
            is SettingsOptionItem -> when (item.type.ordinal) {
                0 -> ListItemViewType.SWITCH
                1 -> ListItemViewType.RADIO
                else -> throw NoWhenBranchMatchedException()
            }
            is TakeMySelfItem -> ListItemViewType.TAKE_MY_SELF
            LoadingItem -> ListItemViewType.LOADING
        }.ordinal
        LOYALTY_FAMILY -> when (getItem(position) as FamilyListItem) {
            is FamilyHeader -> FamilyViewType.HEADER
            is FamilyMember -> FamilyViewType.MEMBER
            FamilyMemberLoading -> FamilyViewType.LOADING
        }.ordinal
        QUEST -> when (getItem(position) as QuestUiModel) {
            is SubscribedUiModel -> ItemViewType.QUEST_SUBSCRIBED
            is UnsubscribedDetails -> ItemViewType.QUEST_UNSUBSCRIBED
        }.ordinal
        // Unlike the other branches this when has an else, so an unlisted ProfileItemUiModel
        // throws IllegalStateException from error() naming its class.
        PROFILE_FILLING -> when (val item = getItem(position) as ProfileItemUiModel) {
            is ProfileQuestionUiModel -> ProfileItemViewType.QUESTION
            is ProfileAnswerUiModel -> ProfileItemViewType.ANSWER
            is ProfileAnswerWithOptionsUiModel -> ProfileItemViewType.ANSWER_WITH_OPTIONS
            is QuestionStepUiModel -> ProfileItemViewType.STEP
            is ProfileAnswerDatePickerUiModel -> ProfileItemViewType.ANSWER_DATE_PICKER
            else -> error("Provided data type ${item::class.simpleName}] is not supported ")
        }.ordinal
        else -> super.getItemViewType(position)
    }

    /**
     * Profile holders receive the payloads with the item and apply them themselves; product cards
     * ignore the payloads and get the whole model on every call.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        when(viewType) {
            PROFILE_FILLING -> (holder as ProfileQuestionnaireHolder).bind(payloads, getItem(position))
            PROMO_PRODUCT_CARD -> {
                val productHolder = holder as ProductCardViewHolder
                val item = getItem(position) as ProductCardUiModel
                // If itemView is not a ProductCardView, the safe cast leaves the row unbound
                // without an error.
                val view = productHolder.itemView as? ProductCardView
                if (view != null) {
                    view.uiModel = item
                    view.actionProcessor = productHolder.actionProcessor
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Repeats onBindViewHolder's two special cases with a read-only payload list; a change to one
     * branch has to be made in both, or rows bind differently depending on which method is called.
     */
    override fun bindHolderWithPayloads(holder: BaseViewHolder, position: Int, payloads: List<Any?>) {
        when(viewType) {
            PROFILE_FILLING -> (holder as ProfileQuestionnaireHolder).bind(payloads, getItem(position))
            PROMO_PRODUCT_CARD -> {
                val productHolder = holder as ProductCardViewHolder
                val item = getItem(position) as ProductCardUiModel
                val view = productHolder.itemView as? ProductCardView
                if (view != null) {
                    view.uiModel = item
                    view.actionProcessor = productHolder.actionProcessor
                }
            }
            else -> super.bindHolderWithPayloads(holder, position, payloads)
        }
    }

    /**
     * Only BONUSES passes 0 as CarouselHolder's first argument; every other kind, PAYMENT
     * included, passes 1. Unlike the carousel kinds, the holder gets actionProcessor directly.
     */
    fun createDefaultHolder(parent: ViewGroup): BaseViewHolder {
        return if (viewType == BONUSES) {
            CarouselHolder(0, parent, actionProcessor)
        } else {
            CarouselHolder(1, parent, actionProcessor)
        }
    }

    /**
     * Both branches return the base list unchanged; the feedback banner branch reads its size.
     */
    override fun getCurrentList(): List<Any> = when(viewType) {
        PROMO_BANNERS -> super.getCurrentList()
        else -> super.getCurrentList()
    }

    /**
     * Both branches build the same ProductCardViewHolder with false as the third argument.
     */
    fun createPlainHolder(parent: ViewGroup): ProductCardViewHolder = when (viewType) {
        STAMP_CATALOG -> ProductCardViewHolder(parent, actionProcessor, false)
        else -> ProductCardViewHolder(parent, actionProcessor, false)
    }

    /**
     * Every when compares the kind by equality and the first match wins, so these values must stay
     * distinct or a duplicate would shadow a later kind.
     */
    companion object {
        // Kinds of list this adapter serves
        const val MARKDOWN = 0
        const val SEARCH_HISTORY = 1
        const val BENEFITS = 2
        const val BONUSES_CARD_ADDITION = 3
        const val BONUSES_MILES_EXCHANGE = 4
        const val LOYALTY_EXCHANGE = 5
        const val LIST_SETTINGS = 6
        const val LOYALTY_FAMILY = 7
        const val PUNCH_CARD = 8
        const val QUEST = 9
        const val BONUSES = 10
        const val PAYMENT = 11
        const val PROFILE_FILLING = 12
        const val SAVED_CARDS = 13
        const val MISSIONS_IN_CAROUSEL = 14
        const val PROMO_BANNERS = 15
        const val STORIES = 16
        const val CAROUSEL = 17
        const val COUPONS = 18
        const val HYBRID_OFFER_PARTS = 19
        const val NEWS_CARD = 20
        const val SPACE_CARD = 21
        const val STAMP_CATALOG = 22
        const val STAMP_CATALOG_ITEM = 23
        const val ECOM_LOYALTY_SUBSCRIBED = 24
        const val DELIVERY_BLOCK_ELEMENT = 25
        const val FEEDBACK_ITEM_TYPE = 26
        const val MEMBER_INVITATION = 27
        const val PROMO_PRODUCT_CARD = 28
    }
}
