package app.storelocator.listeners

import android.view.View
import app.navigation2.requireNavigationControllerAny
import app.storelocator2.StoreLocatorEvent
import helpers.NavigationHelper
import navigation.navigate
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment

// One listener class for several buttons of the store locator screen; [id] selects the action.
class StoreLocatorClickListener(private val fragment: StoreLocatorFragment, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 3 map to fixed actions; any other id goes back from the store locator, so a
        // new button needs its own branch here.
        when (id) {
            0 -> fragment.getNextStep().navigate()
            1 -> fragment.actionProcessor.handle(StoreLocatorEvent.Filters)
            2 -> fragment.actionProcessor.handle(StoreLocatorEvent.Filters)
            3 -> fragment.actionProcessor.handle(StoreLocatorEvent.OnUpdateLocation)
            else -> NavigationHelper.navigateBack(fragment.requireNavigationControllerAny())
        }
    }
}
