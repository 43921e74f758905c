/*
 * Binds one day cell of a flexbox calendar: its width share, background, corner rounding, dot, day
 * text, text style, enabled state and click handling. When the payload list carries
 * SHOW_DAY_TOAST_PAYLOAD, bind also builds an auto-hiding tooltip anchored on the cell and posts
 * it to the cell's message queue with a 100 ms delay. The tooltip view is kept in a companion weak
 * reference that every DayViewHolder shares. A day click hides that tooltip before sending
 * OnDayClicked to the action processor.
 */
package app.calendar

import app.util.view.ViewUtils2
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.core.view.isVisible
import java.lang.ref.WeakReference
import adapter.ActionViewHolder as BaseViewHolder
import binding.BindingFactory
import ru.av.vkusomania.databinding.ItemDayBinding as DayBinding
import app.calendar.ui.DayUiModel
import app.common.IndexedRunnable
import app.events2.EventHandler
import app.res.inflaterFrom
import app.ui.focus.ToastPresenter
import app.ui.focus.ToastView
import app.ui.focus.TooltipPosition
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R

class DayViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseViewHolder(
    viewRes = R.layout.item_day,
    parent = parent,
    actionProcessor = actionProcessor,
) {

    val binding: DayBinding by ViewBindingProperty(BindingFactory(7))
    /**
     * Read once when the holder is created. It is used only for the tooltip corners, where toInt()
     * drops the fraction.
     */
    val cornerRadius: Float = binding.root.resources
        .getDimension(R.dimen.calendar_tip_day_view_corner_radius,)

    /**
     * Every call rebinds all visual state from the model, whatever the payloads. A null list, or
     * one without the toast key, only skips the tooltip.
     */
    override fun bind(list: List<Any?>?, item: Any, ) {
        @Suppress("UNCHECKED_CAST")
        val model = item as DayUiModel
        binding.run {
            (itemView.layoutParams as? LayoutParams)?.let {
                it.flexBasisPercent = model.flexBasisPercent
            }
            root.background = model.containerBackgroundDrawableRes
                .inflaterFrom(itemView.context,)
            ViewUtils2.applyCornerRadius(root, 
                model.dayFlags.cornerRadiusRes,
                model.dayFlags.roundTopStart,
                model.dayFlags.roundTopEnd,
                model.dayFlags.roundBottomStart,
                model.dayFlags.roundBottomEnd,
            )
            viewDot.isVisible = model.isDotVisible()
            textViewDay.text = model.dayText

            setupTextView(model)
        }

        list?.let {
            // This is a membership test on the payload list, so a duplicate entry still shows one
            // tooltip per bind call.
            if (SHOW_DAY_TOAST_PAYLOAD in list) {
                binding.root.apply {
                    val containerView  = this
                    // Walk up the context wrappers to find the hosting activity
                    var activity: Activity? = null
                    var currentContext: Context = context
                    // Unwraps each ContextWrapper layer until it reaches an Activity. If the chain
                    // ends on a context that is not a wrapper, activity stays null and
                    // ToastPresenter is given null.
                    while (currentContext is ContextWrapper) {
                        if (currentContext is Activity) {
                            activity = currentContext
                            break
                        }
                        currentContext = currentContext.baseContext
                    }
                    val presenter = activity
                    // A new presenter and tooltip are built on each bind that carries the payload.
                    // Earlier tooltips are not hidden here.
                    val notifier = ToastPresenter(presenter, containerView)
                    notifier.toastView.apply {
                        setAutoHide(true)
                        setDuration(3000L)
                    }
                    // This delay is also passed to postDelayed below, so the tooltip appears 100
                    // ms after bind and then hides itself 3000 ms later.
                    notifier.showDelay = 100L
                    notifier.toastView.apply {
                        setCorner(cornerRadius.toInt())
                        setColor(binding.root.context.getColor(R.color.black_100))
                        setPosition(TooltipPosition.TOP)
                        setText(binding.root.context.getString(R.string.timeslots_tooltip_out_of_stock))
                    }
                    containerView.postDelayed(
                        IndexedRunnable(notifier, 8),
                        notifier.showDelay,
                    )
                    // Remembered so that a later day click can hide this tooltip
                    lastToast = WeakReference(notifier.toastView)
                }
            }

        }

    }

    /**
     * Runs after the root styling in bind. The listener is set again on each bind, so the lambda
     * holds the model of the current item.
     */
    private fun DayBinding.setupTextView(model: DayUiModel,) {
        textViewDay.apply {
            setBackgroundColor(model.backgroundColor)
            ViewUtils2.applyCornerRadius(this, R.dimen.calendar_day_view_corner_radius)
            setTextAppearance(model.textAppearance)
            setOnClickListener { lastToast.get()?.hide(); actionProcessor.handle(app.calendar.ui.OnDayClicked(model)) }
            isEnabled = model.isEnabled
        }
    }

    companion object {
        internal const val SHOW_DAY_TOAST_PAYLOAD = "SHOW_DAY_TOAST_PAYLOAD"

        /**
         * A static field shared by all day cells, so a click on any day can hide a tooltip raised
         * by another. The weak reference does not keep the view alive; get() returns null once it
         * is collected or before any tooltip was shown.
         */
        @JvmField
        var lastToast: WeakReference<ToastView?> = WeakReference(null)
    }
}
