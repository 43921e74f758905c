/*
 * Drives the settings screen as an Observer whose mode, fixed at construction, picks its role. In
 * mode 0 it renders ViewEvent states into the fragment's adapter. In any other mode it turns
 * ThemeAction effects into notification settings, back navigation, a confirmation sheet, a
 * snackbar or a background colour. Values arrive as Any and are cast, so a value of the wrong type
 * throws ClassCastException. The file also defines the Activity extension that opens the app's
 * notification settings.
 */
package settings.observers

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.events2.CarouselActionHandler
import app.module.Effect
import app.settings.actions.SettingsActionMappers
import app.settings7.ActionSnackbarEffect
import app.settings7.FlowRetry
import app.settings7.NoArgThemeAction
import app.navigation2.requireNavigationController
import app.settings7.ReceiptConfirmationDialogEffect
import app.settings7.SetThemeColor
import app.settings7.SettingsStateData
import app.settings7.ThemeAction
import app.settings7.ViewEvent
import helpers.NavigationHelper
import snackbar.makeSnackbar
import bottomsheet.BottomSheetConfig
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.widgets.alert.MessageFragment
import updates.CancelEvent
import updates.CheckedResult

internal class SettingsFragmentObserver(
    val fragment: SettingsFragment,
    val mode: Int
): Observer<Any> {

    // Mode 0 renders view states, any other mode handles one-off effects
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                val viewEvent = value as ViewEvent
                when(viewEvent) {
                    is SettingsStateData -> {
                        val shimmer = fragment.shimmerAdapterSwitcher
                        // Loading is hidden only while a shimmer switcher exists and still shows
                        // its skeleton, so later states skip this call.
                        if(shimmer != null && shimmer.isSkeleton()) {
                            fragment.hideLoading()
                        }

                        fragment.adapter.submitList(viewEvent.settingsItems)
                    }

                    // A retry event changes nothing on screen here.
                    FlowRetry -> {}
                }
            }

            else -> {
                // The value must be both an Effect and a ThemeAction, or a cast throws.
                val effect = (value as Effect) as ThemeAction
                if (effect == NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS) {
                    fragment.requireActivity().openNotificationSettings()
                } else if (effect == NoArgThemeAction.CLOSE) {
                    NavigationHelper.navigateBack(fragment.requireNavigationController(true))
                } else if (effect is ReceiptConfirmationDialogEffect) {
                    val config = BottomSheetConfig()
                    // The sheet cannot be dismissed, so the user must press one of its two
                    // buttons. Confirm sends CheckedResult(true) and the other button sends
                    // CancelEvent, both through a handler bound to the receipt confirmation
                    // mapper.
                    config.isCancelable = false
                    val dialog = BaseBottomSheetDialog.newInstance(config)
                    val handler = CarouselActionHandler(fragment.actionProcessor, SettingsActionMappers.RECEIPT_CONFIRMATION)
                    dialog.setContentFragment(
                        MessageFragment.createMessageFragment(
                            effect.messageScreenArguments,
                            { handler.handle(CheckedResult(true)) },
                            { handler.handle(CancelEvent) }
                        )
                    )
                    // The sheet is shown on the fragment's child fragment manager under this fixed
                    // tag.
                    dialog.showSheet(
                        fragment.childFragmentManager,
                        "ru.av.feature.settings.screens.settings.view.RECEIPT_CONFIRMATION_DIALOG_TAG"
                    )
                } else if (effect == NoArgThemeAction.HIDE_LOADING) {
                    fragment.hideLoading()
                } else if (effect is ActionSnackbarEffect) {
                    // Any loading indicator is cleared before the snackbar appears over the
                    // binding's root view.
                    fragment.hideLoading()
                    val content = fragment.binding.root
                    val snackbar = makeSnackbar(content, effect.actionSnackbarUiModel)
                    snackbar.duration = -1
                    snackbar.show()
                } else if (effect is SetThemeColor) {
                    // themeColor is handed straight to setBackgroundColor, which takes a colour
                    // int, not a resource id.
                    fragment.binding.root.setBackgroundColor(effect.themeColor)
                }
            }
        }
    }

}

/** Opens the system's notification settings of the app (the settings screen's notifications row, the loyalty tab's button). */
internal fun Activity.openNotificationSettings() {
                    val activity = this
                    val intent = Intent()
                    // Android's app notification settings action. The package name is put under
                    // two keys and the uid under a third.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    // Android's startActivity throws ActivityNotFoundException if no activity
                    // handles this intent.
                    activity.startActivity(intent)
}
