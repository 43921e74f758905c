// Stand-in for the chat SDK's record button's click listener (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.views.recordview

import android.view.View

/** Taps on the record button while it does not record. */
interface VoiceRecordOnRecordClickListener {
    fun onClick(v: View)
}
