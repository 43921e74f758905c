/*
 * A one-argument callback with two behaviours chosen by id. Id 0 takes the current state and sends
 * a freshly mapped time slot state to the view model's store. Any other id builds a Uri from its
 * argument and either sends a DynamicLinkDataExtracted event to the RootActivity view model or
 * runs the fallback function held in first.
 */
package app.checkout3

import android.content.Intent
import android.net.Uri
import app.delivery6.DeliveryTimeUiModel
import app.events5.DynamicLinkDataExtracted
import kotlin.jvm.internal.Lambda
import ru.av.feature.main.screens.root.view.RootActivity
import app.rx.operators.ValueBox

class ResultHandler(
    val id: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val currentState = p1 as TimeSlotsState
                val viewModel = first as DeliveryTimeSlotViewModel
                val mapper = viewModel.stateMapper
                @Suppress("UNCHECKED_CAST")
                val timeSlotsResult = second as List<Nothing>
                // An empty box gives a null selection, which is passed on to the mapper unchanged.
                val selectedDelivery = (third as ValueBox<*>).value as DeliveryTimeUiModel?
                val userSubscription = viewModel.arguments.userSubscription

                viewModel.store.accept(
                    mapper.map(
                        timeSlotsResult,
                        selectedDelivery,
                        userSubscription,
                        (currentState as? DeliveryOptionsData)?.unavailableTimeSlots.orEmpty(),
                        flag
                    )
                )
            }
            else -> {
                // A null argument or any null step along the chain leaves linkUrl null, which
                // leads to the fallback branch.
                val linkUrl = (p1 as yc.b_2?)?.a?.b?.let { Uri.parse(it) }

                if (linkUrl != null) {
                    (second as RootActivity).viewModel.onEvent(DynamicLinkDataExtracted(third as Intent, linkUrl, flag))
                } else {
                    (first as Function0<*>).invoke()
                }
            }
        }
    }
}
