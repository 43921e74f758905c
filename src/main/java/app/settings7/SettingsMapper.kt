/*
 * Maps settings data for the settings view model, with the mode fixed at construction. Mode 0
 * wraps a profile, flag and receipt-copy triple into a SettingsDataLoaded event and publishes it
 * through a fresh source. Any other mode turns a SettingsUiModel into the ordered list of setting
 * items. That list is built section by section: the cards with their title, the subscriptions
 * block, the application title, and one receipt-subscription item. The email's confirmation state
 * is derived once and drives both the email switch and the receipt item's status text and
 * visibility flags.
 */
package app.settings7

import app.mapper.Mapper
import app.model2.CardsListType
import app.reactive.StateSource
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SettingType
import app.settings6.SettingsUiModel
import app.settings6.SpacerSettingItemUiModel
import app.settings6.SwitchSettingItemUiModel
import app.settings6.TitleSettingItemUiModel
import app.settings6.TitleSettingType
import app.user.model.ConfirmationState
import app.user.model.UserProfile
import loyalty.card.AeroflotCard
import loyalty.card.FamilyMemberCard
import loyalty.card.VkusomaniaCard
import partnership.items.Aeroflot
import partnership.items.Vkusomania
import receipt.model.EmailStatus
import receipt.model.ReceiptCopywrite

/**
 * Mode 0 publishes loaded profile data as a state update, any other mode builds the settings items.
 */
class SettingsMapper(private val state: SettingsViewModel, private val mode: Int) : Mapper<Any, Any> {

    override fun apply(value: Any): Any {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val (profile, enabled, receiptCopywrite) = value as Triple<UserProfile, Boolean, ReceiptCopywrite>
                // A new source is created on every call, and the loaded event is published into
                // stateEvents through it.
                val source = state.sourceFactory.create()
                return StateSource.publish(source, state.stateEvents, SettingsDataLoaded(profile, enabled, receiptCopywrite))
            }

            else -> {
                val uiModel = value as SettingsUiModel
                val currentState: MutableList<SettingItem> = ArrayList()

                val bonusAccount = uiModel.bonusAccount

                val cachedCurrentState: MutableList<SettingItem> = ArrayList()
                val cards = bonusAccount.cards

                // Each card becomes one card item, in the same order as the account's cards. The
                // branding object supplies the logo and title, and family-member cards share their
                // branding with one other card type.
                cards.mapTo(cachedCurrentState) { card ->
                    val cardType = when (card) {
                        is AeroflotCard -> Aeroflot()
                        is FamilyMemberCard -> Vkusomania()
                        is VkusomaniaCard -> Vkusomania()
                    }

                    CardSettingItemUiModel(
                        number = card.cardNumber,
                        logoResId = cardType.logoRes,
                        titleResId = cardType.titleRes,
                        type = when (card) {
                            is AeroflotCard -> CardsListType.AEROFLOT
                            is FamilyMemberCard -> CardsListType.FAMILY_MEMBER
                            is VkusomaniaCard -> CardsListType.VKUSOMANIA
                        }
                    )
                }
                // With no cards, the whole card section is left out, title included. For example,
                // two cards give a title, two card items and, unless one has the list type checked
                // below, a trailing spacer.
                if (cachedCurrentState.isNotEmpty()) {
                    cachedCurrentState.add(0, TitleSettingItemUiModel(TitleSettingType.MY_CARDS))
                    // The spacer is added only when no card item has that one list type.
                    if (cachedCurrentState.none { it is CardSettingItemUiModel && it.type == CardsListType.AEROFLOT }) {
                        cachedCurrentState.add(SpacerSettingItemUiModel())
                    }
                }

                currentState += cachedCurrentState

                val settingIds: MutableList<SettingItem> = ArrayList()
                settingIds.add(TitleSettingItemUiModel(TitleSettingType.SUBSCRIPTIONS))

                val profile = uiModel.profile

                settingIds.add(SwitchSettingItemUiModel(SettingType.SMS_SUBSCRIPTION, profile.smsSubscription ?: false))

                val email = profile.email
                // The confirmation state only counts when an address is filled in
                val confirmationState = if (email?.email.isNullOrBlank()) null else email?.statusState

                val emailSubscription = SwitchSettingItemUiModel(
                    id = SettingType.EMAIL_SUBSCRIPTION,
                    isCheck = profile.emailSubscription ?: false,
                    isDisabled = confirmationState == ConfirmationState.CONFIRMED,
                )
                settingIds.add(emailSubscription)

                settingIds.add(NavigationSettingItemUiModel(SettingType.PUSH_NOTIFICATIONS))

                currentState += settingIds

                val settingIds2: MutableList<SettingItem> = ArrayList()
                settingIds2.add(TitleSettingItemUiModel(TitleSettingType.APPLICATION))

                currentState += settingIds2

                val currentState2: MutableList<SettingItem> = ArrayList()

                // A blank or missing address gives null and so EMAIL_IS_EMPTY, as NOT_CONFIRMED
                // also does. CONFIRMED gives EMAIL_CONFIRMED. Any other state, such as a sent
                // confirmation letter, gives EMAIL_NOT_CONFIRMED.
                val subscriptionStatus: EmailStatus = when (confirmationState) {
                    null, ConfirmationState.NOT_CONFIRMED -> EmailStatus.EMAIL_IS_EMPTY
                    ConfirmationState.CONFIRMED -> EmailStatus.EMAIL_CONFIRMED
                    else -> EmailStatus.EMAIL_NOT_CONFIRMED
                }

                val receiptCopywrite = uiModel.receiptCopywrite

                // The status text comes from the first emailStates entry whose status matches;
                // with no match, the item's status text is empty.
                val emailState = receiptCopywrite.emailStates.find { it.emailStatus == subscriptionStatus }

                val copywrite = email?.email?.let { emailValue ->
                    receiptCopywrite.copy(
                        states = receiptCopywrite.states.map { state ->
                            state.copy(
                                confirmation = state.confirmation?.let {
                                    it.copy(
                                        text = it.text?.replace("mail@mail.ru", emailValue).orEmpty(),
                                    )
                                },
                                alert = state.alert?.let { alert ->
                                    alert.copy(
                                        text = alert.text?.replace("mail@mail.ru", emailValue).orEmpty(),
                                    )
                                },
                            )
                        },
                    )
                } ?: receiptCopywrite

                // The status title comes from the receipt copy as received, not from the rebuilt
                // one. A confirmed address makes the agreement and retry controls visible and the
                // agreement disabled. Only the not-confirmed status shows the email editor.
                currentState2.add(
                    ReceiptSubscriptionSettingItemUiModel(
                        copywrite = copywrite,
                        statusTitle = receiptCopywrite.name,
                        subscriptionStatus = emailState?.text.orEmpty(),
                        agreementEnabled = subscriptionStatus != EmailStatus.EMAIL_CONFIRMED,
                        agreementVisible = subscriptionStatus == EmailStatus.EMAIL_CONFIRMED,
                        retrySendEmailVisible = subscriptionStatus == EmailStatus.EMAIL_CONFIRMED,
                        emailEditVisible = subscriptionStatus == EmailStatus.EMAIL_NOT_CONFIRMED,
                        receiptsSubscription = profile.receiptSubscription ?: false,
                        null,
                        userEmail = email,
                        false,
                    ),
                )

                currentState += currentState2
                // Each call returns a new list in section order: cards, subscriptions, the
                // application title, then the receipt item.
                return currentState
            }
        }
    }
}
