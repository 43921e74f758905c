/*
 * Implements more than a dozen callback interfaces in one class, each instance bound to a target
 * object and a kind number. The kind picks which body runs inside methods that serve several
 * roles, and each body casts target to the type it expects, so a kind paired with the wrong target
 * type fails with ClassCastException. Results leave either as return values for Task continuation
 * chains or through an EmitterImpl via emit and fail. Several methods ignore kind entirely. Beyond
 * the two constructor values there is no shared state.
 */
package app.callbacks2

import actions.ActionProcessor
import addresses.LoadAddresses
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.r3_2
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.j_2
import builders.InsetsBuilder
import categoryevents.CategoryEvent
import checks.ProviderValues
import collectionactions.CollectionAction
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import commands.ViewCommand
import components.ComponentProvider
import components.ProviderHandler
import crashlogging.CrashlyticsLogger
import crashreports.QueuedReport
import dispatch.TaskSuccessDispatcher
import edna.chatcenter.ui.visual.activities.ImagesActivity
import edna.chatcenter.ui.visual.markdown.MarkwonMarkdownProcessor
import eventlisteners.ListenerEvent
import rx.feedback.FeedbackPresenter
import feedback.FeedbackState
import graphics.InsetValues
import java.io.IOException
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import listeners.CompletionForwarder
import location.LocationSettingsCallback
import location.LocationSettingsChecker
import location.HasNoLastLocationException
import app.error3.Logger2
import mapping.CacheUpdate
import markdown.LinkHandler
import player.PlaybackInfo
import player.PlayerListener
import pushtoken.FetcherCallback
import reactive.OnSubscribeHandler
import reactive.ValueSource
import reactiveimpl.EmitterImpl
import reactiveops.MappedSource
import remoteconfig.ConfigStore
import remoteconfig.FetchOutcome
import remoteconfigcore.RemoteConfigRegistry
import reviewactions.ReviewTextEntered
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.vkusomania.R
import runtime.RolloutsSubscriptionHandler
import runtime.SwitchingRunnable
import sessions.SessionEvent
import sessions.SessionEvents
import smscode.SmsRetrieverCallback
import app.flow3.StartSmsRetrieverUseCase
import sources.EmitterSource
import storage.CachedListRepository
import storelocator.StoreLocatorViewType
import tabs.LayoutTab
import tabs.TabConfigurator
import app.payment3.CallbackDispatcher
import textnodes.TextNode
import textnodes.TextRenderer
import textvisitors.NodeVisitor
import transport.PayloadTransformer
import v4.LazyComponentReference
import v4.LazyComponentSlot
import app.common2.ValueHolder
import viewcompat.InsetsListener
import viewcompat.WindowInsetsValue
import viewext.applyPadding

/**
 * Shared callback object; [kind] selects which callback body runs for [target].
 */
class SwitchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ProviderHandler, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, PayloadTransformer,
    InsetsListener, LinkHandler, NodeVisitor, OnSubscribeHandler, OnFailureListener, r3_2,
    ViewCommand, j_2, TabConfigurator, ListenerEvent, EmitterSource {

    /**
     * Continuation body. Kind 1 turns an enqueued report task into true or false. Kind 2 releases
     * a latch and returns null. Any other kind unpacks a Bundle response into a registration
     * string or throws IOException.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            1 -> {
                val logger = CrashlyticsLogger.instance
                val sent: Boolean
                // A failed task yields false instead of rethrowing, so the next step in the chain
                // always receives a Boolean.
                if (task.isSuccessful) {
                    val result = task.result as QueuedReport
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId, null)
                    val reportFile = result.reportFile
                    // A failed delete is only logged. The result stays true because the report was
                    // already enqueued.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path, null)
                    } else {
                        logger.warning("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    sent = true
                } else {
                    logger.warning("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    sent = false
                }
                return sent
            }

            2 -> {
                (target as CountDownLatch).countDown()
                return null
            }

            else -> {
                // An IOException failure is rethrown by getResult. A null bundle is reported as
                // SERVICE_NOT_AVAILABLE.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // The keys are read in order: registration_id, then unregistered. The error key is
                // read only when both are absent, so a bundle carrying a token and an error still
                // returns the token.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        // An error of "RST" becomes INSTANCE_ID_RESET, and any other error string
                        // is thrown as its own message. A bundle with none of the three keys is
                        // logged in full and treated as SERVICE_NOT_AVAILABLE.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }

    /**
     * The incoming result and kind are ignored. The chain continues with an already completed task
     * that holds target as a FetchOutcome.
     */
    override fun then(result: Any?): Task<Any?> = Tasks.forResult<Any?>(target as FetchOutcome)

    /**
     * Subscription body. Kind 12 serves a cached or refetched list, kind 13 requests the messaging
     * token, and any other kind checks location settings.
     */
    override fun subscribe(emitter: EmitterImpl) {
        when (kind) {
            12 -> {
                val repository = target as CachedListRepository
                // Holding the repository lock keeps the age check, the cache read and the refetch
                // from interleaving with another subscription on the same repository.
                synchronized(repository) {
                    val date = Date()
                    val cache = repository.cache
                    // A null timestamp counts as 0, which forces a refetch. Age is measured in
                    // whole hours with integer division. For example, 23.9 hours gives 23, so the
                    // cache is reused, while 25 hours gives 25, so the list is refetched.
                    val updatedAt = (ValueSource.of(ValueHolder(cache.updatedAt)).await() as ValueHolder).value as Date?
                    // The cached list is reused while it is less than 24 hours old.
                    if ((date.time - (updatedAt?.time ?: 0L)) / 3600000 < 24L && !emitter.isDisposed()) {
                        // A missing item list is emitted as an empty list rather than null.
                        emitter.emit(ValueSource.of(repository.cache.items).orElse(emptyList<Any?>()).await())
                    } else {
                        try {
                            // The fetched list passes through CacheUpdate, which receives the
                            // repository and the same date used for the age check. The await
                            // blocks while the repository lock is still held.
                            val list = MappedSource(repository.fetch(), CacheUpdate(10, repository, date), 0).await() as List<*>
                            if (!emitter.isDisposed()) {
                                emitter.emit(list)
                            }
                        } catch (e: Exception) {
                            // Errors from fetching or mapping reach fail without the disposal
                            // check used on the success path.
                            emitter.fail(e)
                        }
                    }
                }
            }

            13 -> {
                // Completion, cancellation and failure of the token task are each forwarded to the
                // same emitter through their own listener objects.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(CompletionForwarder(emitter, 3))
                    .addOnCanceledListener(FetcherCallback(emitter, 0))
                    .addOnFailureListener(FetcherCallback(emitter, 1))
            }

            else -> {
                val checker = target as LocationSettingsChecker
                // A single default LocationRequest is checked against the current device settings,
                // using the checker's context.
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest.create())
                val task = LocationServices.getSettingsClient(checker.context).checkLocationSettings(builder.build())
                val callback = LocationSettingsCallback(emitter, 0)
                // Success goes through CallbackDispatcher to a LocationSettingsCallback bound to
                // the emitter. Failure goes to a FetcherCallback bound to the same emitter.
                task.addOnSuccessListener(CallbackDispatcher(2, callback))
                task.addOnFailureListener(FetcherCallback(emitter, 2))
            }
        }
    }

    /**
     * Encodes a session event with the shared encoder, logs the text and returns its UTF-8 bytes.
     * Any other input type throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(value as SessionEvent)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Gives each tab an inflated custom view, titled from StoreLocatorViewType.values()[position].
     * A position outside the enum range throws ArrayIndexOutOfBoundsException.
     */
    override fun configure(tab: LayoutTab, position: Int) {
        val fragment: Fragment = target as StoreLocatorFragment
        tab.customView = LayoutInflater.from(tab.view.context)
            .inflate(R.layout.view_store_locator_view_type_tab, tab.view, false)
        tab.view?.update()
        val view: TextView? = tab.customView?.findViewById<AppCompatTextView>(R.id.storeLocatorTabText)
        view?.setText(fragment.getString(StoreLocatorViewType.values()[position].titleRes))
    }

    /**
     * Requests a reload with LoadAddresses(true) and hides the refresh spinner at once, without
     * waiting for the load to finish.
     */
    override fun c() {
        val fragment = target as MyAddressesFragment
        fragment.actionProcessor.process(LoadAddresses(true))
        fragment.binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Kind is used directly as the side sheet state to set, and the action always reports itself
     * as handled.
     */
    override fun perform(view: View): Boolean {
        (target as SideSheetBehavior<*>).state = kind
        return true
    }

    /**
     * Opening the link is delegated, with target passed as the Lazy that the processor expects.
     */
    override fun resolve(view: View, link: String) {
        MarkwonMarkdownProcessor.openLink(target as Lazy<*>, view, link)
    }

    /**
     * Provider callback. Kind 0 registers a rollouts subscriber. Kind 3 and every other kind
     * consume the provided value and then clear a held reference.
     */
    override fun handle(provider: ComponentProvider) {
        when (kind) {
            0 -> {
                val subscriber = target as RolloutsSubscriber
                val handler: RolloutsSubscriptionHandler =
                    (provider.get() as RemoteConfigRegistry).get("firebase").rolloutsSubscriptionHandler
                (handler.subscribers as MutableSet<Any?>).add(subscriber)
                val task = (handler.activatedStore as ConfigStore).get()
                task.addOnSuccessListener(handler.executor as Executor, TaskSuccessDispatcher(handler, task, subscriber, 8))
                CrashlyticsLogger.instance.debug("Registering RemoteConfig Rollouts subscriber", null)
            }

            3 -> {
                val reference = (target as LazyComponentReference).reference as AtomicReference<Any?>
                // Kind 3 and the default branch differ only in the target type. In both, the
                // provided value is passed to consume before the reference is set to null.
                ProviderValues.consume(provider.get())
                reference.set(null)
            }

            else -> {
                val reference = (target as LazyComponentSlot).reference as AtomicReference<Any?>
                ProviderValues.consume(provider.get())
                reference.set(null)
            }
        }
    }

    /**
     * Insets listener. Kind 8 delegates to the activity, kind 16 rewrites one inset entry's bottom
     * value, and any other kind drives the review screen's layout.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsValue): WindowInsetsValue = when (kind) {
        8 -> ImagesActivity.applyWindowInsets(target as ImagesActivity, view, insets)

        16 -> {
            val imeVisible = insets.impl.isVisible(8)
            val ime = insets.getInsets(8)
            val navigationBars = insets.getInsets(2)
            // While the keyboard is shown, the navigation bar height is not counted twice.
            val bottom = if (imeVisible) ime.bottom - navigationBars.bottom else ime.bottom
            val builder = InsetsBuilder(insets)
            builder.setInsets(8, InsetValues.of(ime.left, ime.top, ime.right, bottom))
            builder.build()
        }

        else -> {
            val fragment = target as CreateReviewFragment
            // For example, 850 minus 130 gives 720, which counts as shown, while 130 minus 130
            // gives 0, which counts as hidden.
            val imeHeight = insets.getInsets(8).bottom - insets.getInsets(7).bottom
            val keyboardShown = imeHeight > 0
            val binding = fragment.binding
            // The ready layout and the add-review card alternate, so exactly one of them is
            // visible.
            binding.layoutCreateReviewReady.visibility = if (keyboardShown) View.VISIBLE else View.GONE
            binding.cardCreateReviewAddReview.visibility = if (!keyboardShown) View.VISIBLE else View.GONE
            binding.root.applyPadding(bottom = imeHeight)
            // The posted runnable runs after the current insets pass, once the new padding has
            // been applied.
            binding.root.post(SwitchingRunnable(binding, 24))
            // Showing the keyboard clears isTextSubmitted, so the next hide dispatches the current
            // text unless the flag is set again in between.
            if (keyboardShown) {
                fragment.isTextSubmitted = false
            }
            if (!keyboardShown && !fragment.isTextSubmitted) {
                val text = binding.inputCreateReview.text.toString()
                fragment.viewModel.dispatch(ReviewTextEntered(text))
            }
            // The insets are returned unchanged, so views further down still receive them.
            insets
        }
    }

    /**
     * Each visited node is appended to the target builder. The index is not used.
     */
    override fun visit(node: TextNode, index: Int) {
        TextRenderer.append(node, target as StringBuilder)
    }

    /**
     * Every listener receives the same PlaybackInfo, with kind passed as the event value.
     */
    override fun invoke(listener: Any?) {
        (listener as PlayerListener).onEvent(target as PlaybackInfo, kind)
    }

    /**
     * Starts the SMS retriever for the use case's context. A failure is routed to a new instance
     * of kind 18, which fails the emitter only if it is not disposed.
     */
    fun startSmsRetriever(emitter: EmitterImpl) {
        val useCase = target as StartSmsRetrieverUseCase
        val client = SmsRetriever.getClient(useCase.context)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(CallbackDispatcher(5, SmsRetrieverCallback(emitter, 4)))
        task.addOnFailureListener(SwitchingCallback(emitter, 18))
    }

    /**
     * Failure body. Most kinds report the failure; kind 23 also runs a fallback.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            // The original exception is discarded and replaced by HasNoLastLocationException with
            // an empty message.
            15 -> (target as EmitterImpl).fail(HasNoLastLocationException(""))

            18 -> {
                val emitter = target as EmitterImpl
                if (!emitter.isDisposed()) {
                    emitter.fail(e)
                }
            }

            23 -> {
                // The exception is logged first, then the fallback runs, and its return value is
                // ignored.
                val fallback = target as Function0<*>
                Logger2.log(e, e.message)
                fallback.invoke()
            }

            // Any failure is mapped to the single FeedbackState.Error value.
            28 -> (target as FeedbackPresenter).actionProcessor.accept(FeedbackState.Error)

            else -> Logger2.error(e)
        }
    }

    /**
     * Only the search stub item triggers an action. The method always returns false, so the click
     * is never reported as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            19 -> {
                val fragment = target as CategoryFragment
                if (item.itemId == R.id.action_search_stub) {
                    fragment.actionProcessor.process(CategoryEvent.SearchButtonClick)
                }
            }

            else -> {
                val fragment = target as ProductCollectionFragment
                if (item.itemId == R.id.action_search_stub) {
                    val actionProcessor: ActionProcessor = fragment.actionProcessor
                    actionProcessor.process(CollectionAction.SearchClick)
                }
            }
        }
        return false
    }
}
