/*
 * Asks for record-audio permission when the record button is clicked, passing 204 on both paths.
 * Nothing happens when no ChatConfig is registered. If permission description dialogs are enabled,
 * a description dialog is shown instead of starting the permission activity directly.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.ui.visual.styles.permissions.PermissionDescriptionType
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordOnRecordClickListener

internal class RecordPermissionClickListener(private val fragment: ChatFragment) :
    VoiceRecordOnRecordClickListener {
    override fun onClick(v: View) {
        val chatConfig = lazy(ChatConfigProvider)
        if (chatConfig.value == null) {
            return
        }
        if (chatConfig.value?.permissionsDescriptionDialogsEnabled == true) {
            fragment.showSafelyPermissionDescriptionDialog(
                PermissionDescriptionType.RECORD_AUDIO,
                204
            )
        } else fragment.startRecordAudioPermissionActivity(204)
    }
}
