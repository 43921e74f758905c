/*
 * Bundles five mappers and a screen provider as read-only properties, giving InstantPayMapper one
 * object it can accept through a single constructor.
 */
package mapping2

import app.screen.provider.ScreenProvider
import card.RemoveCardOptionMapper
import common.ItemMapper
import settings.HeaderSettingOptionPresentationModelMapper

class SettingsItemMappers(
    val headerSettingsListItemUiModelMapper: ItemMapper,
    val openBottomSheetOptionMapper: HeaderSettingOptionPresentationModelMapper,
    val screenProvider: ScreenProvider,
    val cardInfoScreenArgMapper: ItemMapper,
    val callSupportOptionUiModelMapper: ItemMapper,
    val removeCardOptionMapper: RemoveCardOptionMapper,
)
