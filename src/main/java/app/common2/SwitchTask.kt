/*
 * SwitchTask is a Runnable that pairs one target object with an integer kind, so one class can
 * carry many unrelated deferred jobs to a handler or executor. When it runs, it casts the target
 * to the type that the kind expects and does one short action on it. Kinds 0 through 28 each have
 * their own branch, and any other value falls through to the PromoDetailsFragment branch. The kind
 * and the target type must match, because a mismatched target throws ClassCastException at the
 * cast. The task keeps no state of its own, so running the same instance again repeats the same
 * action on the same target.
 */
package app.common2

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import authbinding.MainCardPickBinding
import app.ui.binding3.ProductDetailsHeaderBinding
import app.ui.binding3.ReviewCreateBinding
import com.yandex.varioqub.config.impl.B
import com.yandex.varioqub.config.impl.g_2
import edna.chatcenter.core.utils.TlsConfigurationUtils
import edna.chatcenter.ui.visual.holders.UserPhraseViewHolder
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordView
import edna.chatcenter.ui.visual.views.shimmerLayout.ShimmerGroup
import info.InfoBase
import app.productdetails.items.ReviewsCategoriesViewHolder
import java.security.cert.Certificate
import loyaltybinding.CardsFragmentBinding
import loyaltybinding.PrivilegesBinding
import app.navigation2.AppRouter
import navigation2.ViewModelCallback
import onboardingbinding.OnboardingBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty2
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.feature.address.screens.search.view.SearchAddressFragment
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.feature.cart.screens.cartproductlist.view.CartProductListFragment
import ru.av.feature.cart.screens.outofstock.view.OutOfStockFragment
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.vkusomania.R
import app.ui.text.DelayedLiveData
import app.cart.ui2.CartProductsCarouselUiModel
import util3.SetCookieHandler
import util3.TaskQueue
import util3.TrackingCategory
import viewutils.setTextColorRes

class SwitchTask(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as ServiceIntentRequest
                // The timeout is logged first, and then the waiting task is completed with null so
                // that its caller is released. trySetResult does not throw when the task is
                // already complete, so a timeout that runs late is harmless.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + target.intent.action + " finishing."
                );
                target.taskCompletionSource.trySetResult(null);
            }
            1 -> {
                target as g_2
                B.a(target)
            }
            2 -> {
                target as B
                B.a(target)
            }

            3 -> {
                target as Certificate
                TlsConfigurationUtils.a(target)
            }
            4 -> {
                target as UserPhraseViewHolder
                UserPhraseViewHolder.d(target)
            }
            5 -> {
                target as VoiceRecordView
                VoiceRecordView.a(target)
            }
            6 -> {
                target as ShimmerGroup
                ShimmerGroup.b(target)
            }

            7 -> {
                target as TaskQueue
                // The current operation is completed only when its state, read as InfoBase, is
                // neither cancelled nor completed, so an operation is never completed twice. If
                // the state is not an InfoBase, the cast throws.
                val operation = target.operation
                if (operation != null) {
                    val clickedElement = operation.state as InfoBase
                    if ((!clickedElement.cancelled && !clickedElement.completed)) operation.complete()
                }
                // pendingTask is cleared in every case, even when there is no operation.
                target.pendingTask = null
            }

            8 -> {
                target as SetCookieHandler
                (target.owner.taskPoster as TaskQueue).post(TrackingCategory(target.owner, 12))
            }

            9 -> {
                //очистка отложенной публикации
                target as DelayedLiveData<Any?>
                target.pendingRunnable?.let { target.mainHandler.removeCallbacks(it) }
                target.pendingRunnable = null

                //отправляем отложенное значение, если оно есть
                val dispatched = if (target.pendingDispatch) {
                    // The stored value and its flag are reset after the value is passed on, so
                    // each stored value goes out only once. The flag decides this, not the value,
                    // so a stored null is still dispatched.
                    target.j(target.pendingValue)
                    target.pendingValue = null
                    target.pendingDispatch = false
                    true
                } else {
                    false
                }

                //если значение было отправлено, снова запускаем отложенную задачу
                if (dispatched) {
                    // The observer is scheduled again only after a dispatch and only when both
                    // conditions hold. For example, with delayMillis = 300 it is posted again 300
                    // ms later, and with delayMillis = 0 pendingRunnable ends up null.
                    val updatedObserverRunnable = if (target.delayMillis > 0L && target.c > 0) target.observer else null
                    // Any runnable stored during the dispatch is removed before posting, so at
                    // most one observer is queued at a time.
                    target.pendingRunnable?.let { target.mainHandler.removeCallbacks(it) }
                    if (updatedObserverRunnable != null) {
                        target.mainHandler.postDelayed(updatedObserverRunnable, target.delayMillis)
                    }
                    target.pendingRunnable = updatedObserverRunnable
                }
            }
            10 -> {
                target as ViewBindingProperty2<*, *>
                // Kind 10 releases the binding that the delegate holds.
                target.clear()
            }
            11 -> {
                target as SavedAddressesFragment
                // The content container is made visible before the postponed enter transition is
                // resumed, so the transition starts with the content shown.
                target.binding.contentContainer.visibility = View.VISIBLE
                target.startPostponedEnterTransition()
            }
            12 -> {

                target as SearchAddressFragment
                // Does nothing when no skeleton loader is set.
                target.skeletonLoader?.hide()
            }
            13 -> {
                target as MainCardPickBinding
                // Animates a vertical scroll to the y offset of the target view's bottom edge,
                // with the horizontal offset fixed at 0.
                target.scrollView.smoothScrollTo(0, target.targetView.bottom)
            }

            14 -> {
                target as CartFragment
                target.bottomSheetBehavior?.I(target.bottomSheetBehavior!!.l)
            }

            15 -> {
                target as CartProductListFragment

                val contentView = target.binding.contentList
                // The bottom padding depends on the last item in the list: a trailing carousel
                // gets secondaryComponent, and anything else gets tertiaryComponent. An empty list
                // gives null from lastOrNull, so it takes the tertiary value.
                val isLastElementCarousel = (target.contentAdapter.currentList.lastOrNull() is CartProductsCarouselUiModel)
                if (isLastElementCarousel) {
                    contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, target.secondaryComponent.value)
                }
                else {
                    contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, target.tertiaryComponent.value)
                }
            }
            16 -> {
                target as OutOfStockFragment
                // The helper is hidden only when it exists and is showing. A null helper, or one
                // that is already hidden, leads to nothing.
                target.recyclerHelper?.let {
                    if (it.isShowing()) it
                    else null
                }?.hide()
            }
            17 -> {
                target as FeedFragment
                // A pending deep link is handled only when the fragment and its view lifecycle are
                // resumed, the fragment is added, and its fragment manager is neither state-saved
                // nor destroyed. Otherwise the link stays stored for a later attempt.
                if (target.isResumed && target.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && target.isAdded && !target.parentFragmentManager.isStateSaved && !target.parentFragmentManager.isDestroyed) {
                    (target.activity as? ViewModelCallback)?.let { callback ->
                        val rootActivity = callback as RootActivity
                        // The link is cleared before it is handled, so it is consumed once. An
                        // activity that implements ViewModelCallback but is not a RootActivity
                        // makes the cast throw.
                        rootActivity.pendingLink?.let { link ->
                            rootActivity.pendingLink = null
                            (target.getNextStep() as AppRouter).handleDeepLink(link, true)
                        }
                    }
                }
            }
            18 -> {
                target as CardsFragmentBinding
                // Kinds 18 and 19 both return their list to the first item.
                target.recyclerView.scrollToPosition(0)
            }
            19 -> {
                target as PrivilegesBinding
                target.recyclerView.scrollToPosition(0)
            }
            20 -> {
                target as PunchListFragment
                // Kinds 20, 21, 27 and 28 share one pattern: hide only when the helper exists and
                // is showing, and do nothing when it is null.
                if (target.recyclerBinder?.let { it.isShowing() } ?: false) {
                    target.recyclerBinder?.hide()
                }
            }
            21 -> {
                target as MoreFragment

                if (target.socialsPlaceholder?.let { it.isShowing() } ?: false) {
                    target.socialsPlaceholder?.hide()
                }
            }
            22 -> {
                target as OnboardingBinding
                // Moves the pager one page forward from its current position, for example from
                // page 2 to page 3.
                val nextItem = (target.onboardingPager.binding.viewPager as ViewPager2).currentItem + 1
                (target.onboardingPager.binding.viewPager as ViewPager2).currentItem = nextItem
            }
            23 -> {
                target as OrderListTabFragment
                // Hides the loading skeleton of the order list tab.
                target.setSkeletonVisible(false)
            }
            24 -> {
                target as ReviewCreateBinding
                // Unlike kind 13, this jumps without animation to the content's bottom edge. The
                // parent is then asked to lay out again after the scroll.
                target.scrollView.scrollTo(0, target.contentLayout.bottom)
                target.scrollView.parent.requestLayout()
            }
            25 -> {
                target as ProductDetailsHeaderBinding
                // Recolours the in-store presence text with the secondary accent colour resource.
                setTextColorRes(target.productDetailsTextViewPresenceInStores, R.color.accent_secondary)
            }
            26 -> {
                target as ReviewsCategoriesViewHolder
                // The expandable layout is brought into line with the holder's stored expanded
                // flag, so a rebound holder shows the same state.
                target.binding.expandableLayout.isExpanded = target.isExpanded
            }

            27 -> {
                target as StampProductDetailsFragment
                if (target.loadingIndicator?.let { it.isShowing() } ?: false) {
                    target.loadingIndicator?.hide()
                }
            }
            28 -> {
                target as ProfileDataFragment
                if (target.skeletonHolder?.let { it.isShowing() } ?: false) {
                    target.skeletonHolder?.hide()
                }
            }
            else -> {
                target as PromoDetailsFragment

                // This fallback handles every kind outside 0 through 28 and only refreshes the
                // promo content padding.
                target.updateContentPadding()
            }
        }

    }
}
