/*
 * Sets the voice record button's behaviour from the permission and format checks. Without audio
 * permission, recording is disabled and a click asks for permission. With permission but a
 * disallowed default recorder file extension, a click reports the unsupported format. Otherwise
 * recording is enabled and no click listener is set.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
import kotlinx.coroutines.CoroutineScope

internal class RecordButtonStateUpdate(
    private val fragment: ChatFragment,
    private val recordButton: VoiceRecordButton?,
) : (CoroutineScope) -> Unit {
    override fun invoke(withMainContext: CoroutineScope) {
        if (!fragment.permissionChecker.isRecordAudioPermissionGranted()) {
            recordButton?.listenForRecord = false
            recordButton?.onRecordClickListener = RecordPermissionClickListener(fragment)
        } else {
            if (!fragment.chatController.isFileExtensionAllowed(fragment.recorder?.getDefaultConfig(
                    fragment.fileNameDateFormat))) {
                recordButton?.listenForRecord = false
                recordButton?.onRecordClickListener = UnsupportedFormatClickListener(fragment)
            } else {
                recordButton?.listenForRecord = true
                recordButton?.onRecordClickListener = null
            }
        }
    }
}
