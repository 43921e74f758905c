/*
 * Applies observed values to an OrderDetailsFragment's view binding: screen states switch between
 * a loading skeleton, the content list and an error view, while effects open a URL or show a
 * snackbar. The mode given at construction decides how every incoming value is cast, so a value of
 * the other kind throws ClassCastException. Content states also push the toolbar model and the
 * list items into the fragment's adapter.
 */
package app.orderdetails.state

import android.view.View
import androidx.lifecycle.Observer
import app.events4.ContentState
import app.events4.CustomerInStoreEffect
import app.events4.ErrorState
import app.events4.LimitedValue
import app.events4.LoadingState
import app.events4.OpenUrlEffect
import app.events4.OrderDetailsEffect
import app.events4.ShowMessageEffect
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import helpers.NavigationHelper
import orders.OfflineOrder
import orders.OnlineOrder
import orders.UnionOrder
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import ru.av.vkusomania.R

// Mode 0 renders screen states, any other mode handles one-off effects.
class OrderDetailsObserver(
    val fragment: OrderDetailsFragment,
    val mode: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                // Any value that is not a LimitedValue fails this cast; the same object supplies
                // both the state matched below and the count used for the background.
                val state = value as LimitedValue
                with(fragment.binding) {
                    when (state) {
                        is LoadingState -> {
                            // Visibility is set before showSkeleton so the placeholder is on
                            // screen while loading; ContentState undoes these two steps in reverse
                            // order.
                            orderDetailsSkeleton.visibility = View.VISIBLE
                            orderDetailsSkeleton.showSkeleton()
                        }

                        is ContentState -> {
                            orderDetailsSkeleton.showOriginal()
                            orderDetailsSkeleton.visibility = View.GONE

                            val title = when (fragment.argumentsLazy.value.orderNumber.isEmpty()) {
                                true -> fragment.getString(R.string.order_online_order_details_title_scheme, state.orderNumber)
                                else -> when (val args = fragment.argumentsLazy.value) {
                                    is OnlineOrder, is UnionOrder -> fragment.getString(R.string.order_online_order_details_title_scheme, args.orderNumber)
                                    is OfflineOrder -> fragment.getString(R.string.order_offline_order_details_title_scheme, args.orderNumber)
                                }
                            }
                            // Only the title colour and start icon are replaced on the state's
                            // model; when the fragment has no context, titleColor becomes null.
                            toolbar.uiModel = (
                                state.navigationBarUiModel.copy(
                                    titleColor = fragment.context?.let { ContextCompat.getColor(it, R.color.white_100) },
                                    iconStart = R.drawable.ic_24_arrow_back,
                                )
                            )

                            // Content shows the list and hides the error view, ErrorState flips
                            // both, and LoadingState leaves them as they were.
                            recyclerViewOrderDetails.visibility = View.VISIBLE
                            braveLinViewOrderDetails.visibility = View.GONE
                            // The adapter receives the state's items each time a content state
                            // arrives.
                            fragment.contentAdapter.submitList(state.items)
                        }

                        is ErrorState -> {
                            recyclerViewOrderDetails.visibility = View.GONE
                            braveLinViewOrderDetails.visibility = View.VISIBLE
                        }
                    }
                }
                // This runs after every state, including loading and error, and uses the state's
                // count as the colour int.
                fragment.binding.backgroundViewOrderDetails.setBackgroundColor(state.count)
            }

            else -> when (val effect = value as OrderDetailsEffect) {
                is OpenUrlEffect -> NavigationHelper.openUrl(fragment.requireContext(), effect.url)

                is CustomerInStoreEffect -> {
                    // This snackbar is anchored to the main layout with a long duration;
                    // ShowMessageEffect instead uses its own container and a short duration, and
                    // shows an empty text when messageText is null.
                    Snackbar.make(
                        fragment.binding.constraintLayoutOrderDetails,
                        R.string.order_details_customer_in_store_message,
                        Snackbar.LENGTH_LONG,
                    ).show()
                }

                is ShowMessageEffect -> Snackbar.make(
                    fragment.binding.layoutOrderDetailsSnackbarContainer,
                    effect.message.messageText.orEmpty(),
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
