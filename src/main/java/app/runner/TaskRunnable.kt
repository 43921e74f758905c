/*
 * Runs one of many small deferred actions chosen by the integer kind, casting target and payload
 * to the types that branch expects, so a kind paired with the wrong objects fails with
 * ClassCastException only when run executes. The branches cover a one-shot provider handoff,
 * collecting provider handles, running a task under a thread priority and StrictMode policy, and
 * completing futures or Task sources from callables and token lookups. Others force a
 * high-priority upload and release a latch, or update fragments, lists, toolbars and chip groups.
 * The runnable keeps no state of its own: every branch reads or mutates the objects it was given,
 * on whatever thread executes it.
 */
package app.runner

import analytics.model.Priority
import android.content.Context
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.f0_2
import androidx.lifecycle.h0_2
import androidx.recyclerview.widget.GridLayoutManager
import addresses.MyAddressesBinding
import app.auth.AuthCallCredentials
import app.bindings.home.CartViewBinding
import app.bonus.SelectTab
import app.bonuses.CardsFragmentUiModel
import app.catalog.events.SearchLaunchMode
import app.common2.TokenProvider
import app.errors.SpanSizeLookupImpl
import app.util2.TransportImpl
import app.util2.TransportRuntime
import auth.AuthTokenStorage
import callbacks.ValueFuture
import cards.CardsFragmentBinding
import chipgroup.ChipUiModel
import com.bumptech.glide.c_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadJob
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.impl.B
import concurrency.FutureState
import concurrency.ThreadConfig
import dispatch.EventDispatcher
import dispatch.EventPayload
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.controllers.ChatController
import edna.chatcenter.ui.visual.holders.BaseHolder
import edna.chatcenter.ui.visual.holders.QuickRepliesViewHolder
import edna.chatcenter.ui.visual.holders.SurveyButtonsHolder
import futures.FutureOps
import id.TaskHandle
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import metadata.FlowMapper
import perfstate.AppState
import perfstate.DeliveryScreenState
import perfstate.LifecycleEvent
import prefs.CheckoutViewModel
import products.ProductsBinding
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment
import ru.av.vkusomania.R
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.navigation.toolbar.AVToolbar
import ru.av.widgets.navigation.toolbar.ExpandableToolbar
import sender.TransportSender
import v4.ViewModelScopeKt

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the given [target] and [payload].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Dispatches on kind; any kind without its own branch falls into the final else branch, which
     * expects an ExpandableToolbar and a title.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {

            0 -> {
                val holder = target as ItemType
                val handle = payload as TaskHandle
                // The provider may be set only once, so it must still be the EMPTY_PROVIDER
                // sentinel, compared by identity; a second call throws before touching the lock.
                if (holder.provider !== ItemType.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the holder's lock the pending listener is read and cleared and the handle
                // installed in one step; the listener is then notified after the lock is released,
                // so its callback never runs while holding the monitor.
                val pending = synchronized(holder) {
                    val listener = holder.pendingListener
                    holder.pendingListener = null
                    holder.provider = handle
                    listener
                }
                pending.onProvided(handle)
            }

            1 -> {
                val entries = target as DayOfWeek
                val handle = payload as TaskHandle
                // While values is still null the handle is queued in providers for later; once
                // values exists the handle is resolved at once with get() and only its value is
                // kept. The lock keeps the null check and the add together.
                synchronized(entries) {
                    if (entries.values == null) {
                        entries.providers.add(handle)
                    } else {
                        entries.values.add(handle.get())
                    }
                }
            }

            3 -> {
                val config = target as ThreadConfig
                val task = payload as Runnable
                // Priority and policy are applied to whichever thread executes this branch and
                // remain in effect on it after task returns.
                Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) StrictMode.setThreadPolicy(policy)
                task.run()
            }

            4 -> {
                val callable = target as Callable<*>
                val completer = payload as ValueFuture
                try {
                    // The result is stored with a compare-and-set that expects null as the unset
                    // state, so a null result is stored as NULL_VALUE instead. If the future
                    // already holds a value the set fails and complete is skipped; any exception
                    // from call goes to setException.
                    val result = callable.call()
                    val future = completer.future as FutureState
                    val value = result ?: FutureOps.NULL_VALUE
                    if (FutureOps.HELPER.casValue(future, null, value)) {
                        FutureOps.complete(future)
                    }
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            5 -> {
                val sender = target as TransportSender
                val latch = payload as CountDownLatch
                try {
                    // Only a TransportImpl can be uploaded: its context is given HIGHEST priority
                    // and handed to the runtime uploader; any other transport only produces a
                    // warning.
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl) {
                        val context = transport.context.withPriority(priority)
                        TransportRuntime.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = c_2.v("ForcedSender")
                        // 5 is Log.WARN, so the warning is formatted only when that tag logs at
                        // warning level.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                    // Failures to send are ignored.
                }
                // Counting down after the try releases a waiting thread whether the upload
                // succeeded, threw or was skipped.
                latch.countDown()
            }

            7 -> {
                val messaging = target as FirebaseMessaging
                val source = payload as TaskCompletionSource<Any?>
                // Kinds 7 and 8 finish the TaskCompletionSource either with the token or with the
                // thrown exception, so the matching Task always completes.
                try { source.setResult(messaging.a()) } catch (e: Exception) { source.setException(e) }
            }

            8 -> {
                val provider = target as TokenProvider
                val source = payload as TaskCompletionSource<Any?>
                try { source.setResult(provider.getFcmToken()) } catch (e: Exception) { source.setException(e) }
            }

            9 -> {
                val cache = target as CheckoutViewModel
                val context = payload as Context?
                if (cache.sharedPreferences == null && context != null) {
                    cache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            10 -> {
                val trace = target as AppStartTrace
                val builder = payload as DeliveryScreenState
                // The builder's g() result is cast to AppState and forwarded with the
                // FOREGROUND_BACKGROUND event.
                trace.b.c(builder.g() as AppState, LifecycleEvent.FOREGROUND_BACKGROUND)
            }

            11 -> {
                val dispatcher = target as EventDispatcher
                val pendingEvent = payload as EventPayload
                // Replays the stored event and state through the dispatcher on the thread running
                // this branch.
                dispatcher.dispatch(pendingEvent.event, pendingEvent.state)
            }

            // Kinds 12 to 18 pass target and payload unchanged to a static helper; kind 15 takes
            // the item as target and the controller as payload, the reverse of kind 14.
            12 -> BackgroundDownloadJob.c(target as BackgroundDownloadJob, payload as BackgroundDownloadInitializer)

            13 -> B.a(target as B, payload as OnFetchCompleteListener)

            14 -> ChatAdapter.o(target as ChatAdapter, payload as ChatItem)

            15 -> ChatController.b(target as ChatItem, payload as ChatController)

            16 -> BaseHolder.a(target as ViewGroup, payload as ViewGroup)

            17 -> QuickRepliesViewHolder.d(target as QuickRepliesViewHolder, payload as View)

            18 -> SurveyButtonsHolder.e(target as SurveyButtonsHolder, payload as View)

            19 -> {
                val anchor = target as View
                val view = payload as View
                val context = anchor.context
                // The keyboard is requested only if the view accepted focus; flag 1 is
                // SHOW_IMPLICIT, and the input method service comes from the anchor's context, not
                // the view's.
                if (view.requestFocus()) {
                    (context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
                }
            }

            20 -> {
                val mediator = target as h0_2<Any?>
                val source = payload as f0_2<*>
                mediator.j(source.d())
            }

            21 -> {
                val credentials = target as AuthCallCredentials
                val applier = payload as ViewModelScopeKt?
                val headers = FlowMapper()
                // The token is read fresh on every run; a null token still yields the header value
                // "Bearer " with nothing after it, and a null applier means the headers are built
                // but not applied.
                val token = (credentials.tokenStorage as AuthTokenStorage).getAccessToken()
                headers.put(AuthCallCredentials.AUTHORIZATION_HEADER_KEY, "Bearer " + (token ?: ""))
                applier?.applyHeaders(headers)
            }

            22 -> {
                val fragment = target as BonusStatisticsHostFragment
                val effect = payload as SelectTab
                // Moves the pager to the tab index carried by the effect.
                fragment.getBinding19().viewPager.setCurrentItem(effect.position)
            }

            23 -> {
                val fragment = target as CartFragment
                val binding = payload as CartViewBinding
                // Each value is computed once as root height minus header bottom minus the bottom
                // inset, e.g. 2000 − 300 − 120 = 1580, and then cached, so later runs keep the
                // first result even if the layout changes.
                if (fragment.peekHeight == null) {
                    fragment.peekHeight = binding.rootLayout.height - binding.headerView.bottom -
                        (fragment.bottomInset.value as Number).toInt()
                }
                if (fragment.expandedOffset == null) {
                    fragment.expandedOffset = binding.rootLayout.height - binding.headerView.bottom -
                        (fragment.bottomInset.value as Number).toInt()
                }
                // Both cached values are pushed to bottomSheetBehavior on every run; nothing is
                // applied while the behavior is null.
                fragment.peekHeight?.let { height -> fragment.bottomSheetBehavior?.I(height.toInt()) }
                fragment.expandedOffset?.let { offset -> fragment.bottomSheetBehavior?.l = offset.toInt() }
            }

            24 -> {
                val uiModel = target as CardsFragmentUiModel
                val binding = payload as CardsFragmentBinding
                val position = uiModel.partnerCardsPosition
                // Only positive positions scroll; 0 and negative values leave the list where it
                // is.
                if (position > 0) {
                    binding.cardsList.smoothScrollToPosition(position)
                }
            }

            25 -> {
                val fragment = target as MyAddressesFragment
                val binding = payload as MyAddressesBinding
                // The placeholder is stopped only if active, then the list jumps to the top
                // without animation.
                fragment.placeholder?.takeIf { it.isActive() }?.stop()
                binding.addressesList.scrollToPosition(0)
            }

            26 -> {
                val fragment = target as ProductListFragment
                val binding = payload as ProductsBinding
                fragment.skeletonHolder?.takeIf { it.isShowing() }?.hide()
                // Without a GridLayoutManager nothing below runs and braveLinView keeps its
                // visibility. With one, the view becomes INVISIBLE, keeping its space, and a new
                // span lookup is installed: in SearchLaunchMode it gets the single pair (0, 2),
                // otherwise an empty list.
                val manager = binding.productsList.layoutManager as? GridLayoutManager
                if (manager != null) {
                    binding.braveLinView.visibility = View.INVISIBLE
                    val adapter = fragment.contentAdapter
                    val launchMode = fragment.launchMode
                    manager.g = SpanSizeLookupImpl(
                        adapter,
                        if (launchMode is SearchLaunchMode) listOf(0 to 2) else emptyList()
                    )
                }
            }

            27 -> {
                val chipGroup = target as ExpandableChipGroup
                val chips = payload as List<ChipUiModel>
                chipGroup.moreChip = null
                // A chip view is built for every model, whether or not it ends up shown.
                val allChips = LinkedList(
                    chips.mapIndexed { index, chip -> chipGroup.createChip(chip, index, R.layout.view_chip) }
                )
                // Collapsing is skipped when a chip after the first one is selected.
                val hasSelectedHiddenChip = chips.drop(1).any { it.isSelected }
                // Collapsing needs a collapsible group, a positive maxRows and no selected chip
                // after the first, so a selected chip is never hidden behind the more chip.
                val lastVisibleIndex =
                    if (chipGroup.isCollapsible && chipGroup.maxRows > 0 && !hasSelectedHiddenChip) {
                        chipGroup.findLastVisibleIndex(allChips)
                    } else {
                        null
                    }
                val shownChips: MutableList<Chip> = if (lastVisibleIndex != null) {
                    // Example: with 10 chips and a last visible index of 3, the first 4 chips are
                    // shown and the more chip is created with 4 and 6, then appended after them.
                    val visibleChips = allChips.subList(0, lastVisibleIndex.toInt() + 1).toMutableList()
                    val moreChip = chipGroup.createMoreChip(visibleChips.size, allChips.size - visibleChips.size)
                    chipGroup.moreChip = moreChip
                    chipGroup.isExpanded = false
                    visibleChips.add(moreChip)
                    visibleChips
                } else {
                    allChips
                }
                // Views are rebuilt only when the chip texts differ, compared in order; a change
                // in selection alone does not rebuild, but refreshChips still runs every time.
                if (shownChips.map { it.text } != chipGroup.currentChips.map { it.text }) {
                    chipGroup.removeAllViews()
                    for (chip in shownChips) {
                        (chip.parent as? ViewGroup)?.removeView(chip)
                        chipGroup.addView(chip)
                    }
                    chipGroup.currentChips = allChips
                }
                chipGroup.refreshChips()
            }

            28 -> {
                val toolbar = target as AVToolbar
                // A null payload is passed straight to setText.
                toolbar.binding.titleView.setText(payload as CharSequence?)
            }

            else -> {
                val toolbar = target as ExpandableToolbar
                val title = payload as CharSequence?
                (toolbar.chipsBinding.collapsedChip as Chip).setText(title)
                (toolbar.chipsBinding.expandedChip as Chip).setText(title)
                toolbar.updateTitleLayout()
            }
        }
    }
}
