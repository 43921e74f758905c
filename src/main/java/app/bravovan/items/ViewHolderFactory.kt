/*
 * Creates the holders for list adapters in one of three modes fixed at construction: loyalty feed
 * rows, profile fields, or a single holder kind from a supplied reference. The mode is stored as
 * factoryName and the mode's one dependency as arg, which each branch casts back to the type its
 * constructor took. createViewHolder dispatches on the mode, and the feed and profile branches
 * decode viewType as an enum index.
 */
package app.bravovan.items

import android.view.ViewGroup
import adapter.ActionViewHolder
import adapter.ViewHolderFactory as ViewHolderCreator
import additionaloptions.MultiTypeAdapter
import app.events2.EventHandler
import app.bravovan.items.ItemViewType.*
import app.profile.adapter.AdultRadioGroupViewHolder
import app.profile.adapter.BirthDateViewHolder
import app.profile.adapter.EmailViewHolder
import app.profile.adapter.GenderViewHolder
import app.profile.adapter.NameSurnameViewHolder
import app.profile.adapter.PhoneNumberViewHolder
import app.profile.adapter.RemoveUserViewHolder
import app.profile.adapter.ProfileItemType as ProfileFieldType
import app.profile.adapter.ProfileItemType.*
import config.AppConfigProvider
import toggle.ItemViewHolderFactoryReference
import app.feed.holders.LoyaltyUnsubscribedViewHolder

/**
 * Creates the holders of one of three holder sets, chosen by the constructor used.
 */
class ViewHolderFactory private constructor(private val factoryName: Int, private val arg: Any) : ViewHolderCreator {

  /**
   * Profile mode; the config provider reaches only the birth date and phone number holders.
   */
  constructor(appConfigProvider: AppConfigProvider): this(FACTORY_PROFILE, appConfigProvider)

  /**
   * Feed mode; the one quests adapter is given to every quest widget holder this factory creates,
   * so those holders share it.
   */
  constructor(questsAdapter: MultiTypeAdapter): this(FACTORY_FEED, questsAdapter)

  /**
   * Reference mode. The arg must be a Function2 of (ViewGroup, EventHandler), or the cast in
   * createViewHolder throws. viewType is ignored, so this mode yields one holder kind.
   */
  constructor(factory: ItemViewHolderFactoryReference): this(FACTORY_REFERENCE, factory)

  override fun createViewHolder(viewType: Int,
                                parent: ViewGroup,
                                processor: EventHandler): ActionViewHolder {
    // factoryName values other than the profile and feed codes fall to the reference branch, and
    // only the reference constructor produces one.
    return when(factoryName) {
      FACTORY_PROFILE -> createProfileFieldViewHolder(viewType, parent, processor)
      FACTORY_FEED -> createFeedItemViewHolder(viewType, parent, processor)
      else -> (arg as ItemViewHolderFactoryReference).invoke(parent, processor)
    }
  }

  private fun createFeedItemViewHolder(viewType: Int,
                                       viewGroup: ViewGroup,
                                       actionProcessor: EventHandler): ActionViewHolder {
    // viewType is an ItemViewType ordinal from LoyaltyFeedAdapter.getItemViewType; this when is an
    // exhaustive expression over the enum, so a new enum value will not compile until it gets a
    // branch here.
    return with(ItemViewType.types[viewType]) {
      when (this) {
        OFFERS -> OffersBlockViewHolder(viewGroup, actionProcessor)
        NEWS -> NewsBlockViewHolder(viewGroup, actionProcessor)
        PUNCH_CARDS -> PunchCardViewHolder(viewGroup, actionProcessor)
        SUBSCRIPTIONS -> SubscriptionsBlockHolder(viewGroup, actionProcessor)
        CHARITY -> CharityViewHolder(viewGroup, actionProcessor)
        COUPONS -> CouponsBlockViewHolder(viewGroup, actionProcessor)
        STAMPS -> LoyaltyStampsWidgetHolder(viewGroup, actionProcessor)
        ROULETTE -> RouletteWidgetViewHolder(viewGroup, actionProcessor)
        LOYALTY_UNSUBSCRIBED -> LoyaltyUnsubscribedViewHolder(viewGroup, actionProcessor)
        QUEST_WIDGET -> MultiQuestWidgetViewHolder(viewGroup, actionProcessor, arg as MultiTypeAdapter)
        QUEST_SUBSCRIBED -> QuestSubscribedHolder(viewGroup, actionProcessor)
        QUEST_UNSUBSCRIBED -> QuestUnsubscribedHolder(viewGroup, actionProcessor)
        BONUS_SPEND -> BonusSpendViewHolder(viewGroup, actionProcessor)
      }
    }
  }

  private fun createProfileFieldViewHolder(viewType: Int,
                                           viewGroup: ViewGroup,
                                           actionProcessor: EventHandler): ActionViewHolder {
    // viewType indexes ProfileFieldType.values(), so it must be an ordinal of that enum; a value
    // outside its range throws ArrayIndexOutOfBoundsException.
    return with(ProfileFieldType.values()[viewType]) {
      when (this) {
        NAME_SURNAME -> NameSurnameViewHolder(viewGroup, actionProcessor)
        BIRTH_DATE -> BirthDateViewHolder(viewGroup, actionProcessor, arg as AppConfigProvider)
        GENDER -> GenderViewHolder(viewGroup, actionProcessor)
        ADULT -> AdultRadioGroupViewHolder(viewGroup, actionProcessor)
        EMAIL -> EmailViewHolder(viewGroup, actionProcessor)
        PHONE_NUMBER -> PhoneNumberViewHolder(viewGroup, actionProcessor, arg as AppConfigProvider)
        REMOVE_USER -> RemoveUserViewHolder(viewGroup, actionProcessor)
      }
    }
  }

  /**
   * These codes are only compared with factoryName inside this class.
   */
  private companion object {

    const val FACTORY_PROFILE = 1
    const val FACTORY_FEED = 0
    const val FACTORY_REFERENCE = 2
  }
}
