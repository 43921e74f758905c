package app.storelocator.listeners

import android.view.View
import app.navigation3.FilterButtonClicked
import app.storelocator2.ErrorReporter
import app.storelocator2.StoreLocatorActionFilters
import app.storelocator2.StoreLocatorActionNone
import navigation.navigate
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment

// One listener class for several buttons of the store locator screen; [id] selects the action.
class StoreLocatorClickListener(private val fragment: StoreLocatorFragment, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 3 map to fixed actions; any other id sends ErrorReporter to the store locator
        // processor, so a new button needs its own branch here.
        when (id) {
            0 -> fragment.getNextStep().navigate()
            1 -> fragment.filtersHolderActionProcessor.handle(FilterButtonClicked())
            2 -> fragment.storeLocatorActionProcessor.handle(StoreLocatorActionFilters)
            3 -> fragment.storeLocatorActionProcessor.handle(StoreLocatorActionNone)
            else -> fragment.storeLocatorActionProcessor.handle(ErrorReporter)
        }
    }
}
