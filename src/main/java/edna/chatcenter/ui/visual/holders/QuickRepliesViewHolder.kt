/*
 * Shows a message's quick replies as a wrapping group of tappable chips. Each bind first clears
 * the chips added by the previous bind, since a recycled holder would otherwise accumulate them.
 * It then inflates one chip per reply, shrinks its text and padding on narrow screens and styles
 * it through viewFabric. A click on a chip forwards its reply to the adapter callback. After
 * layout, any chip wider than the screen minus margins is narrowed.
 */
package edna.chatcenter.ui.visual.holders

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.ScreenSizeGetter
import edna.chatcenter.ui.visual.utils.dpToPx
import edna.chatcenter.ui.visual.utils.spToPx
import edna.chatcenter.ui.visual.widget.CustomFontTextView

class QuickRepliesViewHolder(val parent: ViewGroup): BaseHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_quick_replies, parent, false)
) {

    private val chipGroup = itemView.findViewById<FlexboxLayout>(R.id.chipGroup)!!
    private val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.quickRepliesRootLayout)!!
    /**
     * The screen size is read once, when the holder is created, and is reused by every width
     * limit.
     */
    private val screenSize = ScreenSizeGetter().getScreenSize(parent.context)
    /**
     * Holds the chips added by the most recent bind, so that removeAllViews can detach them before
     * the next bind.
     */
    private val attachedViews = mutableListOf<View>()

    /**
     * Exceptions from each removal are ignored, so one failure does not stop the rest. chipGroup
     * and the tracking list are then always emptied.
     */
    private fun removeAllViews() {
        attachedViews.forEach {
            try {
                rootLayout.removeView(it)
            } catch (e: Exception) {}
        }
        chipGroup.removeAllViews()
        attachedViews.clear()
    }

    /**
     * The width comes from currentWindowMetrics on API 30 and later, and from displayMetrics on
     * older versions. Below 1080 px the text size is set to 8 and the padding to 12dp horizontally
     * and 6dp vertically. At 1080 px or wider the chip keeps its layout's sizing.
     */
    private fun setLayoutChipParams(chip: CustomFontTextView) {
        val widthScreen: Int
        val windowManager = chip.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            widthScreen = windowMetrics.bounds.width()
        } else {
            val dm: DisplayMetrics = chip.context.resources.displayMetrics
            widthScreen = dm.widthPixels
        }
        if (widthScreen < 1080) {
            chip.setTextSize(8f)
            val paddingStart = dpToPx(chip.context, 12).toInt()
            val paddingTop = dpToPx(chip.context, 6).toInt()
            val paddingEnd = dpToPx(chip.context, 12).toInt()
            val paddingBottom = dpToPx(chip.context, 6).toInt()
            chip.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    fun bind(quickReplies: QuickReplyItem, callback: ChatAdapter.Callback) {
        removeAllViews()
        quickReplies.items.forEach { item ->
            val inflater = LayoutInflater.from(parent.context)
            val chipView = inflater.inflate(R.layout.ecc_layout_chip, null, false)
            val chip = chipView.findViewById<CustomFontTextView>(R.id.chip)!!
            setLayoutChipParams(chip)
            chip.text = item.text
            chip.setOnClickListener {
                callback.onQuickReplyClick(item)
            }
            // The style is applied after the text is set, and the flow is fetched again for every
            // item.
            val chipFlow = itemView.context.getFlows().chatFlow.chip
            viewFabric.apply(ViewWorkPiece(chip, chipFlow))
            // Each chip gets a freshly generated id, so ids do not clash between chips or across
            // binds.
            chipView.id = View.generateViewId()
            chipView.rotationY = 180f
            chipGroup.addView(chipView)
            attachedViews.add(chipView)

            // The width check is posted so that it runs after layout. Before layout,
            // chipView.width is still 0 and the check would never trigger.
            chipView.post {
                limitChipWidth(chipView)
            }
        }
    }

    // Keeps the chip within the screen width minus a 16dp margin on each side
    private fun limitChipWidth(chipView: View) {
        // For example, with a screen 1080 px wide at density 3, size is 48 and maxWidth is 984, so
        // a chip measured at 1100 px is reset to 984.
        val size = dpToPx(parent.context, 16)
        val maxWidth = screenSize.width - size * 2
        if (chipView.width > maxWidth) {
            chipView.layoutParams.width = maxWidth.toInt()
            chipView.requestLayout()
        }
    }
}
