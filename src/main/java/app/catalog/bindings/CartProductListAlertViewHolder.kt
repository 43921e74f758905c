/*
 * Shows a cart alert row with a tinted icon, a title, an optional arrow and an optional action
 * label. The holder is also the CountDownTimerView of its own controller. It keeps the bound alert
 * in a field, exposes that alert's timer model, and on each tick rewrites the title with the
 * formatted time left.
 */
package app.catalog.bindings

import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.ActionViewHolder
import analytics.ImageLoader2
import app.events2.EventHandler
import app.parcel2.CartAlertUiModel
import app.cart6.CartAlertClick
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import resource.getColor
import resource.getDrawable
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCartProductListAlertBinding
import ru.av.vkusomania.R
import ui.CountDownTimerController
import ui.CountDownTimerUiModel
import ui.CountDownTimerView

class CartProductListAlertViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(
        viewRes = R.layout.item_cart_product_list_alert,
        parent = parent,
        actionProcessor = actionProcessor,
    ),
    CountDownTimerView {

    private val countDownTimerController = CountDownTimerController()

    private val binding: ItemCartProductListAlertBinding by viewBinding(ItemCartProductListAlertBinding::bind)

    private var alert: CartAlertUiModel? = null

    init {
        countDownTimerController.listener = this
    }

    override val countDownTimerUiModel: CountDownTimerUiModel?
        get() = alert?.countDownTimerUiModel

    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as CartAlertUiModel
        // alert is set before refresh, so anything refresh reads through countDownTimerUiModel
        // already sees this row's timer, not the one from the previous bind.
        alert = model
        countDownTimerController.refresh()
        with(binding) {
            alertImageView.setImageDrawable(
                getDrawable(model.titleIconResId, itemView.context)?.apply {
                    ImageLoader2.setTint(this, getColor(model.tint, itemView.context))
                },
            )
            alertTitleTextView.text = model.title.trim()
            imageViewCartAlert.isVisible = model.isShowArrowRightIcon
            // The label is hidden first and shown only when actionLabel is non-null, so a holder
            // reused from a row that had a label does not keep showing it.
            textViewActionLabel.isVisible = false
            model.actionLabel?.apply {
                textViewActionLabel.isVisible = true
                textViewActionLabel.text = itemView.context.getString(this)
            }
            // The row's tap hands the alert to the screen.
            root.setOnClickListener { actionProcessor.handle(CartAlertClick(model)) }
        }
    }

    override fun onTick(seconds: Long) {
        val countdownText = alert?.countDownTimerUiModel?.timerDateFormat?.run {
            // The seconds left become milliseconds before formatting, so 90 becomes 90000. With no
            // timer model or no format the suffix is empty, and the title is followed only by a
            // space.
            format(seconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        }.orEmpty()
        binding.alertTitleTextView.text = "${alert?.title} $countdownText"
    }
}
