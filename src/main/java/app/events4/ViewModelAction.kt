/*
 * Provides the view model's function callbacks, with kind choosing the behaviour. Kinds 0 to 2
 * route a state to onState, which repeats the order into the cart (0) or flags customer-in-store
 * items with an error (1) or success (2) notification. Any kind above 4 checks the state's badge
 * flag. When the flag is set, it looks up the support chat feature toggle, subscribing a kind 4
 * instance for the result and a kind 3 instance for errors. The outcome is either the chat screen
 * or the offline order screen.
 */
package app.events4

import android.content.Intent
import analytics.ImageLoader2
import features.FeatureToggle
import app.order.ui.CustomerInStoreItem
import app.order.ui.ProductItem
import app.rx.applySchedulers
import app.store3.StateParcelable
import edna.chatcenter.ui.visual.activities.ChatActivity
import events2.AnalyticsEventFactory
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R

// kind selects which of the view model's callbacks this instance performs
internal class ViewModelAction(
        val viewModel: OrderDetailsFragmentViewModel,
        val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2 -> onState(p1 as StateParcelable)
            3 -> with(viewModel) {
                val throwable = p1 as Throwable
                // A failed toggle lookup shows the offline order screen; the error itself is not
                // used.
                showOfflineOrderScreen()
            }
            4 -> with(viewModel) {
                val isSupportChatFeatureToggleEnabled = p1 as Boolean
                if (isSupportChatFeatureToggleEnabled) {
                    val context = supportChatLauncher.context
                    val intent = Intent(context, ChatActivity::class.java)
                    // NEW_TASK lets the activity start from a context that is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    ImageLoader2.track(AnalyticsEventFactory(11))
                } else {
                    showOfflineOrderScreen()
                }
            }
            else -> with(viewModel) {
                val state = p1 as LimitedValue
                // A null badge flag skips the toggle lookup and goes straight to the offline order
                // screen; true and false both trigger the lookup.
                if (state.isEnabled() != null) {
                    addAction(
                            isFeatureToggleEnabledUseCase(FeatureToggle.SUPPORT_CHAT)
                                .applySchedulers().subscribe(
                            ViewModelAction(this, 4)::invoke,
                            ViewModelAction(this, 3)::invoke
                        )
                    )
                } else {
                    showOfflineOrderScreen()
                }
            }
        }
    }

    fun onState(state: StateParcelable) {
        when (kind) {
            // Repeating the order: each ProductItem is put into the cart in its ordered quantity; with no product items nothing
            // is added, and states other than ContentState are ignored.
            0 -> if (state is ContentState) {
                state.items.filterIsInstance<ProductItem>()
                    .forEach { viewModel.repeatInCart(it.cartEntry) }
            }
            // Only CustomerInStoreItem entries are replaced, with the error string and a visible
            // notification; other items and fields keep their values.
            1 -> if (state is ContentState) {
                viewModel.setState(
                    state.copy(
                        items = state.items.map {
                            when (it) {
                                is CustomerInStoreItem -> it.copy(notificationInfo = R.string.order_details_customer_in_store_notification_error, isNotificationVisible = true)
                                else -> it
                            }
                        }
                    )
                )
            }
            else -> if (state is ContentState) {
                viewModel.setState(
                    state.copy(
                        items = state.items.map {
                            when (it) {
                                is CustomerInStoreItem -> it.copy(notificationInfo = R.string.order_details_customer_in_store_notification_success, isNotificationVisible = true)
                                else -> it
                            }
                        }
                    )
                )
            }
        }
    }
}
