/*
 * Tells the user that the recorder's file extension is not allowed when the record button is
 * clicked. It shows the localized message in a balloon through the application-wide context
 * holder. It then logs a warning naming the extension derived from the current recorder config's
 * output format.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordOnRecordClickListener

internal class UnsupportedFormatClickListener(private val fragment: ChatFragment) :
    VoiceRecordOnRecordClickListener {
    override fun onClick(v: View) {
        val message = fragment.getString(
            R.string.ecc_not_allowed_file_extension
        )
        Balloon.show(ContextHolder.context, message)
        LoggerEdna.warning(
            "Недопустимый формат файла при попытке записи: ${
                fragment.uiFileUtils.mediaRecorderOutputFormatToTxtExtension(
                    fragment.recorder?.currentConfig?.outputFormat
                )
            }"
        )
    }
}
