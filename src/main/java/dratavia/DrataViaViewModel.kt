package dratavia

import androidx.lifecycle.LiveData
import analyticsevents.DebugAnalyticsEvent
import android.content.ClipData
import android.content.ClipboardManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2
import com.yandex.varioqub.config.Varioqub
import debugmapping.DrataViaUiModelMapper
import app.rx.applySchedulers
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import app.data.mapping.ResponseMapper
import app.events2.ActionProcessor
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import usecase.GetDebugAnalyticsUseCase
import app.nav.BaseViewModel

internal class DrataViaViewModel(
        savedStateHandle: SavedStateHandle,
        getDrataViaUseCase: GetDebugAnalyticsUseCase,
        private val drataViaEventToDrataViaUiModelMapper: DrataViaUiModelMapper,
        private val isoNoTimeZoneFormat: DateFormat,
        private val clipboardManager: ClipboardManager
) : BaseViewModel(), ActionProcessor<CopyVarioqubId>, LifecycleHolder<DrataViaState> {

	private val store = ReducerStore(Initial)

	override fun getLifecycle(): LiveData<DrataViaState> = store.stateHolder.state

    /**
     * Read once at construction, so the id never changes on this screen.
     */
    private val varioqubId = Varioqub.getId()

    init {
        // The event list is read only once here; later events do not reach this flow.
        val debugEvents = getDrataViaUseCase.repository.dataSource.events
                .getValues(emptyArray<DebugAnalyticsEvent>())

        val mappedEvents = oh.g_2(bh.t_2.g(debugEvents.asList()), ResponseMapper.eventsMapper, 1)
        val uiModels = oh.g_2(mappedEvents, j1_2(this, 0), 1)

        // Mapped events reach the state through variant 0; failures are logged and the state is
        // left unchanged.
        addAction(uh.h_2.f(uiModels.applySchedulers(), ThrowableHandler(), ReducerLambda(this, 0)))

        // refreshes the state once a second
        val tick = bh.m_2.d(1L, TimeUnit.SECONDS)

        // Every tick re-reduces with the current state through variant 1.
        addAction(uh.h_2.g(tick.applySchedulers(), ThrowableHandler(), ReducerLambda(this, 2)))
    }


    override fun handle(action: CopyVarioqubId) {
        // CopyVarioqubId is the only handled action, so there is a single branch.
        when (action) {
            is CopyVarioqubId -> {
                // The first argument is the clip's label; only the id is copied as text.
                val data = ClipData.newPlainText("VarioqubId", action.id)
                clipboardManager.setPrimaryClip(data)
            }
        }
    }

    override fun addListener(reducer: (DrataViaState) -> DrataViaState) = store.addListener(reducer)

    override fun removeListener(block: (DrataViaState) -> Unit) = store.removeListener(block)

}
