/*
 * Styles a LoaderContainer by sizing the loader image, setting its drawable and tint from the
 * style, and passing the message view to TextViewFabric when both the view and a text style exist.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader

import android.content.Context
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric

class LoaderViewFabric (
    private val context: Context
) {
    fun apply(
        view: LoaderContainer,
        theme: LoaderChatStyle
    ) {
        val loaderView = view.loader
        val messageView = view.message
        theme.size?.let {
            // theme.size is written straight into width and height, so it is taken as pixels, not
            // a resource id, and the loader becomes square.
            loaderView.layoutParams.width = it
            loaderView.layoutParams.height = it
            loaderView.invalidate()
            loaderView.requestLayout()
        }
        // Image and tint are applied on every call. The tint is a colour resource id, resolved
        // with the loader view's own context.
        view.loader.setImageResource(theme.loader.loaderImage)
        view.loader.setColorFilter(
            ContextCompat.getColor(
                view.loader.context,
                theme.loader.tintColor
            )
        )
        // The message is styled only when both the view and theme.text are non-null. A new
        // TextViewFabric is created for each call.
        if (messageView != null && theme.text != null)
            TextViewFabric(context).apply(
                ViewWorkPiece(messageView, theme.text!!)
            )
    }
}
