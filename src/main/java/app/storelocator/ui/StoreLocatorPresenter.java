package app.storelocator.ui;

import dagger.internal.DoubleCheck;
import app.events2.ActionProcessor;
import app.map.OnMarkerClicked;
import app.storelocator.StoreLocatorComponent;
import geo.LocationToPointMapper;
import geo.PointToLocationMapper;
import javax.inject.Provider;
import ru.av.feature.mapcontroller.MapController;
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment;
import storelocatormap.StoreLocatorMapComponent;

public final class StoreLocatorPresenter implements StoreLocatorMapComponent {
    public final StoreLocatorComponent controller;
    public Provider presenter;

    public StoreLocatorPresenter(StoreLocatorComponent controller, StoreLocatorMapFragment fragment) {
        this.controller = controller;
        presenter = DoubleCheck.provider(() -> createMapController(controller, fragment));
    }

    /**
     * The map page's map controller (the merged FeatureProvider's kind 9, moved here): a marker's
     * tap goes to the store locator's view model.
     */
    static MapController createMapController(StoreLocatorComponent controller, StoreLocatorMapFragment fragment) {
        ActionProcessor actionProcessor = action -> {
            if (action instanceof OnMarkerClicked) {
                controller.provideActionProcessor().handle(
                        new app.storelocator2.OnMarkerClicked(((OnMarkerClicked) action).getLocation(), null));
            }
        };
        return new MapController(
                fragment.getLifecycle(),
                fragment,
                new PointToLocationMapper(),
                new LocationToPointMapper(),
                actionProcessor
        );
    }
}
