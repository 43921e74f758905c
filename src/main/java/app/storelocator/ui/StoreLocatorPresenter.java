package app.storelocator.ui;

import dagger.internal.DoubleCheck;
import app.layout.Gravity;
import app.pricing.PriceCalculator;
import app.proto.rewards.CaretGravity;
import app.screen.factory3.ScreenFactory;
import app.storelocator.StoreLocatorController;
import javax.inject.Provider;
import cookies.FeatureProvider;
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment;
import uf.e_2;

public final class StoreLocatorPresenter implements StoreLocatorCallback {
    public final StoreLocatorController controller;
    public Provider presenter;

    public StoreLocatorPresenter(StoreLocatorController controller, StoreLocatorMapFragment fragment) {
        this.controller = controller;
        e_2 downstream = e_2.a(fragment);
        ScreenFactory factory = new ScreenFactory(controller, 5);
        Gravity caretGravity = CaretGravity.gravity;
        Gravity priceGravity = PriceCalculator.priceGravity;
        presenter = DoubleCheck.provider(new FeatureProvider(downstream, caretGravity, priceGravity, factory, 9));
    }
}
