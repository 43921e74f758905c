package app.storelocator.ui;

import app.layout.Gravity;
import app.pricing.PriceCalculator;
import app.proto.rewards.CaretGravity;
import app.screen.factory3.ScreenFactory;
import app.storelocator.StoreLocatorController;
import bi.a_2;
import cookies.FeatureProvider;
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment;
import uf.c_2;
import uf.e_2;

public final class StoreLocatorPresenter implements StoreLocatorCallback {
    public final StoreLocatorController controller;
    public a_2 presenter;

    public StoreLocatorPresenter(StoreLocatorController controller, StoreLocatorMapFragment fragment) {
        this.controller = controller;
        e_2 downstream = e_2.a(fragment);
        ScreenFactory factory = new ScreenFactory(controller, 5);
        Gravity caretGravity = CaretGravity.gravity;
        Gravity priceGravity = PriceCalculator.priceGravity;
        presenter = c_2.b(new FeatureProvider(downstream, caretGravity, priceGravity, factory, 9));
    }
}
