package connections2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.j1_2
import app.nav.BaseViewModel
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.settings3.Marker
import app.content.ContentType
import app.home.HomeWidgetLoader
import app.home.WidgetLoadFunction
import app.product.effects.ProductEffectRouter
import connections.ConnectionsArguments
import helpers.NavigationHelper
import homefeed.HomeFeedHolder
import ui.connections.ConnectionItemMapper

class ConnectionsViewModel(savedStateHandle: SavedStateHandle, val navController: Marker, val connectionsArguments: ConnectionsArguments, val connectionsMapper: ConnectionItemMapper, val getConnectionsUseCase: HomeFeedHolder) : BaseViewModel() , EventHandler, Registrar<Effect>, LifecycleHolder<ConnectionsFragmentState> {

    val effectSubject = ProductEffectRouter()
    val store = ReducerStore(ConnectionsFragmentState(-15577297, ScreenStateIdle))

    init {
        loadData()
    }

    override fun addListener(reducer: Function1<ConnectionsFragmentState, ConnectionsFragmentState>) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: Function1<ConnectionsFragmentState, ConnectionsFragmentState>) {
        throw NullPointerException()
    }

    public override fun register(effect: Effect) {
        effectSubject.register(effect as OpenBrowser)
    }

    public override fun handle(action: Action2) {
        val v = action as AdditionalOptionsListUiModel
        when (v) {
            is EventNoOp -> loadData()
            is OnCardClicked -> {
                v.item.link.target?.apply {
                    when (linkType.ordinal) {
                        0 -> NavigationHelper.openLink(navController, value)
                        1 -> OpenBrowser(value).let(effectSubject::register)
                    }
                }
            }
            is SheetActionResult -> NavigationHelper.navigateBack(navController)
        }
    }

    @Override
	override fun getComponent() : EffectFlow {
    	return effectSubject.component
    }

    fun loadData() {
        val widgetId = connectionsArguments.widgetId.toInt()
        val widgetLoader = getConnectionsUseCase.repository as HomeWidgetLoader
        val widgets = widgetLoader.source.get()
            .flatMap(WidgetLoadFunction(widgetLoader, ContentType.CONNECTION_HOME, widgetId))
            .doOnSubscribe(ResultConsumer(this, 0))
            .map(j1_2(this, 17))
        NavigationHelper.applySchedulers(widgets)
            .subscribe(ResultConsumer(this, 1), ResultConsumer(this, 2))
            .let(this::addAction)
    }

    @Override
	public override fun getLifecycle() : f0_2 {
        return store.stateHolder.state
    }
}
