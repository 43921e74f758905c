package app.ui.screen;

import app.callbacks3.ResultConsumer;
import app.callbacks3.ListenerCallback;
import app.bridge.ProcessorBridge;
import app.module.Registrar;
import app.processing.ProcessorAdapter;
import app.productlist.BaseProductListPresenter;
import app.range.RangeProgressListener;
import favorites.action.ProductCardActionDispatcher;

/**
 * Dependency accessors exposed to a screen; each getter's return type, not its name, says what it
 * supplies.
 */
public interface ScreenComponent {
  
  ResultConsumer getFilters();
  ListenerCallback getProvider();
  
  BaseProductListPresenter getPriceRange();
  
  Registrar getMedia();
  
  ProcessorBridge getCart();
  
  ProductCardActionDispatcher getStats();
  
  RangeProgressListener getNavigation();
  
  ProcessorAdapter getDetails();
  
}
