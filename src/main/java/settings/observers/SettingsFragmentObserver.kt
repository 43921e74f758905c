package settings.observers

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.content.Intent
import androidx.lifecycle.Observer
import app.events2.CarouselActionHandler
import app.module.Effect
import app.observers2.ActionForwarder
import app.settings.actions.SettingsActionMappers
import app.settings7.ActionSnackbarEffect
import app.settings7.FlowRetry
import app.settings7.NoArgThemeAction
import app.settings7.ReceiptConfirmationDialogEffect
import app.settings7.SetThemeColor
import app.settings7.SettingsStateData
import app.settings7.ThemeAction
import app.settings7.ViewEvent
import app.ui.ImageLoader2
import app.utils.DateUtils2
import bottomsheet.BottomSheetConfig
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.widgets.alert.MessageFragment

class SettingsFragmentObserver(
    val fragment: SettingsFragment,
    val mode: Int
): Observer<Any> {

    // Mode 0 renders view states, any other mode handles one-off effects
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                // In mode 0 every value must be a ViewEvent, or the cast throws.
                val viewEvent = value as ViewEvent
                when(viewEvent) {
                    is SettingsStateData -> {
                        val shimmer = fragment.shimmer
                        // The placeholder is stopped only if one exists and is still running.
                        if(shimmer != null && shimmer.isRunning()) {
                            fragment.shimmer?.stop()
                        }

                        fragment.adapter.submitList(viewEvent.settingsItems)
                        // A new ActionForwarder is set on every state update, not just the first.
                        fragment.binding.recyclerViewSettings.setActionProcessor(ActionForwarder(fragment, 7))
                    }

                    // A retry event has nothing to render here.
                    FlowRetry -> {}
                }
            }

            else -> {
                // Other modes expect an Effect that is also a ThemeAction; anything else throws
                // ClassCastException.
                val effect = (value as Effect) as ThemeAction
                // Effects matching none of these branches are ignored.
                if (effect == NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS) {
                    val activity = fragment.requireActivity()
                    // Both the legacy app_package/app_uid extras and EXTRA_APP_PACKAGE are set so
                    // the notification settings screen opens across Android versions.
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    activity.startActivity(intent)
                } else if (effect == NoArgThemeAction.CLOSE) {
                    DateUtils2.close(fragment, null)
                } else if (effect is ReceiptConfirmationDialogEffect) {
                    val config = BottomSheetConfig()
                    // The sheet is made non-cancelable so the confirmation has to be answered
                    // through its buttons.
                    config.cancelable = false
                    val dialog = BaseBottomSheetDialog.newInstance(config)
                    // Button presses are routed to the view model through the RECEIPT_CONFIRMATION
                    // mapper.
                    dialog.setContentFragment(
                        MessageFragment.newInstance(
                            effect.messageModel,
                            CarouselActionHandler(fragment.viewModel, SettingsActionMappers.RECEIPT_CONFIRMATION)
                        )
                    )
                    // The tag identifies this dialog within the child fragment manager.
                    dialog.showDialog(
                        fragment.childFragmentManager,
                        "ru.av.feature.settings.screens.settings.view.RECEIPT_CONFIRMATION_DIALOG_TAG"
                    )
                } else if (effect == NoArgThemeAction.HIDE_LOADING) {
                    fragment.hideLoading()
                } else if (effect is ActionSnackbarEffect) {
                    // Loading is hidden first so it does not stay over the snackbar.
                    fragment.hideLoading()
                    val content = fragment.binding.constraintLayoutContent
                    val snackbar = ImageLoader2.createSnackbar(content, effect.message)
                    snackbar.duration = -1
                    snackbar.show()
                } else if (effect is SetThemeColor) {
                    fragment.binding.viewBackground.setBackgroundColor(effect.color)
                }
            }
        }
    }

}
