/*
 * Shows a card for an unpaid order: title, order number, price, item count, a horizontal strip of
 * product images and an action button. Assigning uiModel fills the card. A button click sends an
 * ActionClickEvent with that model to actionProcessor. The countdown controller takes this view as
 * its listener and reads its settings through timerConfig. Each tick rewrites the description with
 * the remaining time. Attaching to a window restarts the timer, and detaching disposes its
 * subscription.
 */
package ru.av.feature.cart.screens.cartproductlist.view.unpaidorder

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.EventHandler
import ui.CountDownTimerController
import countdowntimer.CountDownTimerListener
import ui.CountDownTimerUiModel
import emitters.EmitterUtils
import binding2.AddressAdapter
import ru.av.feature.cart.databinding.ViewUnpaidOrderBinding
import ru.av.vkusomania.R
import app.ui.text.StyledTextBuilder
import app.unpaidorder.UnpaidOrderUiModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class UnpaidOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0), CountDownTimerListener {

    private val viewBinding: ViewUnpaidOrderBinding

    private val itemAdapter = AddressAdapter(2)

    /**
     * Assigning null keeps the card's current content; only a non-null model redraws it.
     */
    var uiModel: UnpaidOrderUiModel? = null
        set(value) {
            field = value
            // The field is stored before setup runs, so timerConfig already returns the new
            // model's timer when refresh is called.
            value?.let {
                setupWithUiModel(it)
            }
        }

    /**
     * While null, button clicks do nothing.
     */
    var actionProcessor: EventHandler? = null

    private val countDownTimer = CountDownTimerController()

    init {
        viewBinding = ViewUnpaidOrderBinding.inflate(LayoutInflater.from(context), this)
        // Registers this view as the listener before any refresh, so every tick comes here.
        setCountDownTimerDelegateListener(this)
        viewBinding.recyclerViewEntities.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override val timerConfig: CountDownTimerUiModel?
        get() = uiModel?.countDownTimerUiModel

    private fun setupWithUiModel(model: UnpaidOrderUiModel) {
        itemAdapter.setItems(model.productImages)
        viewBinding.apply {
            textViewTitle.text = model.title
            countDownTimer.refresh()
            textViewOrderId.text = model.orderTitle
            textViewOrderPrice.text = model.price
            textViewCount.text = model.productsCount
            buttonAction.apply {
                text = model.buttonText
                setOnClickListener {
                    // The event carries the model captured at setup, not whatever uiModel holds at
                    // click time.
                    actionProcessor?.handle(ActionClickEvent(model))
                }
            }
        }
    }

    override fun onTimerTick(millis: Long) {
        // A tick that arrives before any model is set is ignored.
        val countDownTimerUiModel = uiModel ?: return
        viewBinding.textViewDescription.text = StyledTextBuilder().apply {
            append(countDownTimerUiModel.description)
            append(" ")
            // The tick value is in seconds; the timer format expects milliseconds
            val formattedTimer = countDownTimerUiModel.countDownTimerUiModel.timerDateFormat.format(
                millis.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            )
            // Only the time gets the bold timer style; the description and the space before it
            // stay unstyled.
            appendStyled(
                formattedTimer,
                TextAppearanceSpan(context, R.style.Text_Roboto_Bold_Body_M_Count_Down_Timer)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the countdown whenever the view returns to a window, for example after being
        // scrolled back in.
        countDownTimer.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The disposable can be null if the timer never started; disposing it stops ticks while
        // the view is detached.
        countDownTimer.disposable?.let {
            EmitterUtils.dispose(it)
        }
    }

    override fun setCountDownTimerDelegateListener(item: CountDownTimerListener) {
        countDownTimer.listener = item
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
