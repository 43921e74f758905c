/*
 * Drives the debug analytics screen: it snapshots the in-memory debug events once, maps them to UI
 * models and reduces them into the store as Data, and runs a one-second ticker whose emissions go
 * to ReducerLambda. State is exposed as LiveData, and copy actions put the Varioqub id on the
 * clipboard.
 */
package dratavia

import androidx.lifecycle.LiveData
import analyticsevents.DebugAnalyticsEvent
import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.SavedStateHandle
import com.yandex.varioqub.config.Varioqub
import debugmapping.DebugAnalyticsUiModelMapper
import app.rx.applySchedulers
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.events2.Action2
import app.events2.ActionProcessor
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import analytics.debug.DebugAnalyticsHolder as GetDebugAnalyticsUseCase
import app.nav.BaseViewModel

class DebugAnalyticsViewModel(
        savedStateHandle: SavedStateHandle,
        getDebugAnalyticsUseCase: GetDebugAnalyticsUseCase,
        private val debugAnalyticsEventToDebugAnalyticsUiModelMapper: DebugAnalyticsUiModelMapper,
        val dateFormat: DateFormat,
        private val clipboardManager: ClipboardManager
) : BaseViewModel(), ActionProcessor, LifecycleHolder<DebugAnalyticsState> {

	/**
	 * Starts as Initial until a reducer given to addListener returns Data.
	 */
	private val store = ReducerStore<DebugAnalyticsState>(Initial)

	override fun getLifecycle(): LiveData<DebugAnalyticsState> = store.getLifecycle()

    val varioqubId: String = Varioqub.getId()

    init {
        // A one-time snapshot, so events recorded after construction are not shown.
        val debugEvents = getDebugAnalyticsUseCase.debugAnalyticsEventRepository.debugAnalyticsEventMemorySource.debugEventProcessor
                .getValues(emptyArray<DebugAnalyticsEvent>())

        val mappedEvents = Single.just(debugEvents.asList()).map { events -> events.filterNotNull() }
        val uiModels = mappedEvents.map { events -> events.map(debugAnalyticsEventToDebugAnalyticsUiModelMapper::map) }

        // Success goes to ReducerLambda variant 0, which sets Data from the mapped events, and
        // errors are only logged.
        addAction(uiModels.applySchedulers().subscribeBy(ThrowableHandler(), ReducerLambda(this, 0)))

        // refreshes the state once a second
        val tick = Flowable.interval(1L, TimeUnit.SECONDS)

        // Each tick reaches ReducerLambda's default branch, which passes a time-renewing variant 1
        // lambda to removeListener.
        addAction(tick.applySchedulers().subscribeBy(ThrowableHandler(), onNext = ReducerLambda(this, 2)))
    }


    /**
     * Only CopyVarioqubId is acted on, and other actions are ignored.
     */
    override fun handle(action: Action2) {
        when (action) {
            is CopyVarioqubId -> {
                val data = ClipData.newPlainText("VarioqubId", action.id)
                clipboardManager.setPrimaryClip(data)
            }
        }
    }

    override fun addListener(reducer: (DebugAnalyticsState) -> DebugAnalyticsState) = store.addListener(reducer)

    override fun removeListener(block: (DebugAnalyticsState) -> Unit) = store.removeListener(block)

}
