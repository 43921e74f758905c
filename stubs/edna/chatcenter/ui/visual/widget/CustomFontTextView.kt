// Stand-in for the chat SDK's text view with the chat's font (the SDK is not served by any
// registry): a plain text view; the chat's styles set its font through the view fabric.
package edna.chatcenter.ui.visual.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
