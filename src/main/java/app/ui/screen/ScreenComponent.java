package app.ui.screen;

import app.callbacks3.FiltersCallback;
import app.callbacks3.ListenerCallback;
import app.cart.Cart;
import app.module.Registrar;
import app.processing.ProcessorAdapter;
import app.productlist.BaseProductListPresenter;
import app.range.RangeProgressListener;
import app.stats.StatsTracker;

/**
 * Dependency accessors exposed to a screen; each getter's return type, not its name, says what it
 * supplies.
 */
public interface ScreenComponent {
  
  FiltersCallback getFilters();
  ListenerCallback getProvider();
  
  BaseProductListPresenter getPriceRange();
  
  Registrar getMedia();
  
  Cart getCart();
  
  StatsTracker getStats();
  
  RangeProgressListener getNavigation();
  
  ProcessorAdapter getDetails();
  
}
