package app.settings7

import io.reactivex.rxjava3.functions.Function as Mapper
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
import settingsui.SettingsUiModelMapper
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
                // Mode 0 expects a Triple of profile, flag and receipt copy; any other payload
                // fails the cast with ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val (profile, enabled, receiptCopywrite) = value as Triple<UserProfile, Boolean, ReceiptCopywrite>
                val source = state.sourceFactory.create()
                // Returns whatever StateSource.publish yields for the SettingsDataLoaded event,
                // not a list of setting items.
                return StateSource.publish(source, state.stateEvents, SettingsDataLoaded(profile, enabled, receiptCopywrite))
            }

            // The settings rows: SettingsUiModelMapper.items.
            else -> {
                return SettingsUiModelMapper.items(value as SettingsUiModel)
            }
        }
    }
}
