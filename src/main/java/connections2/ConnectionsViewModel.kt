/*
 * Drives the connections screen. At construction it loads one connection widget from the home
 * widget API, maps it to a UI model and moves the store's content state between idle, widget and
 * error through ResultConsumer reducers. Screen actions reload, open a deep link through
 * navigation, emit an OpenBrowser effect for hyper links, or navigate back. State reaches the UI
 * as LiveData from the store, and effects reach it through the router's component.
 */
package connections2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import api.HomeWidgetApi
import app.nav.BaseViewModel
import app.events2.Action2
import app.events2.EventHandler
import app.loyalty.widget.LoyaltyType
import app.loyalty.widget.WidgetNetworkData.ConnectionWidgetNetworkData
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.settings3.Marker
import app.content.LinkType
import app.navigation5.ActionDefault
import app.product.effects.ProductEffectRouter
import connections.ConnectionsArguments
import helpers.NavigationHelper
import ui.connections.ConnectionItemMapper

class ConnectionsViewModel(savedStateHandle: SavedStateHandle, val navController: Marker, val connectionsArguments: ConnectionsArguments, val connectionsMapper: ConnectionItemMapper, val getConnectionsUseCase: HomeWidgetApi) : BaseViewModel() , EventHandler, Registrar<Effect>, LifecycleHolder<ConnectionsFragmentState> {

    val effectSubject = ProductEffectRouter()
    /**
     * Starts idle with a fixed theme color. After that, state changes only through reducers passed
     * to addListener, each of which copies the current state.
     */
    val store = ReducerStore(ConnectionsFragmentState(-15577297, ScreenStateIdle))

    init {
        // Both properties above are initialized before this block by declaration order, so the
        // load's callbacks find the store and router in place.
        loadData()
    }

    override fun addListener(reducer: (ConnectionsFragmentState) -> ConnectionsFragmentState) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: (ConnectionsFragmentState) -> Unit) {
        store.removeListener(listener)
    }

    public override fun register(effect: Effect) {
        // Only OpenBrowser is accepted; any other Effect fails the cast with ClassCastException.
        effectSubject.register(effect as OpenBrowser)
    }

    public override fun handle(action: Action2) {
        // Actions must be AdditionalOptionsListUiModel subtypes. EventNoOp retries the load, and a
        // sheet result navigates back only when its action is ActionDefault.
        val v = action as AdditionalOptionsListUiModel
        when (v) {
            is EventNoOp -> loadData()
            is OnCardClicked -> {
                // A deep link opens its screen, a web link the browser.
                v.item.link.link?.apply {
                    // Nothing happens when the card has no link.
                    when (linkType) {
                        LinkType.DEEP_LINK -> NavigationHelper.openLink(navController, value)
                        LinkType.HYPER_LINK -> OpenBrowser(value).let(effectSubject::register)
                    }
                }
            }
            is SheetActionResult -> if (v.action == ActionDefault) NavigationHelper.navigateBack(navController)
        }
    }

    @Override
	override fun getComponent() : EffectFlow {
    	return effectSubject.component
    }

    /** The screen's connections widget (its arguments' id) from the home feed's widgets. */
    fun loadData() {
        val widgetId = connectionsArguments.widgetId.toInt()
        // The mapper casts the network data to ConnectionWidgetNetworkData, so a different widget
        // type fails inside map and reaches the error consumer.
        val widgets = getConnectionsUseCase.getWidget(LoyaltyType.CONNECTION_HOME.key, widgetId, false)
            .doOnSubscribe(ResultConsumer(this, 0))
            .map { connectionsMapper.map(it as ConnectionWidgetNetworkData) }
        // Success goes to ResultConsumer index 1 and errors to index 2; the resulting disposable
        // is passed to addAction.
        NavigationHelper.applySchedulers(widgets)
            .subscribe(ResultConsumer(this, 1), ResultConsumer(this, 2))
            .let(this::addAction)
    }

    @Override
	public override fun getLifecycle() : LiveData<ConnectionsFragmentState> {
        return store.stateHolder.state
    }
}
