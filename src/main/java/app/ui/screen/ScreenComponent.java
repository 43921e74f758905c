package app.ui.screen;

import app.callbacks3.ResultConsumer;
import app.callbacks3.ListenerCallback;
import app.bridge.ProcessorBridge;
import app.module.Registrar;
import app.productlist.BaseProductListPresenter;
import favorites.action.ProductCardActionDispatcher;

/**
 * What a product list takes from the screen that hosts it (search results, collection, category, replacement): its
 * presenter, its config, payload and items event buses, the favourite effects and the card actions.
 */
public interface ScreenComponent {
  
  ResultConsumer productListConfigEventAcceptor();
  ListenerCallback productListConfigEventPublisher();
  
  BaseProductListPresenter productListDelegate();
  
  Registrar effectPublisher();
  
  ProcessorBridge productListPayloadEventPublisher();
  
  ProductCardActionDispatcher favoriteActionProcessor();
  
  ProcessorBridge productListItemsEventPublisher();

  /** How the list is shown in this host; on its own unless the host says otherwise. */
  default productitems.ItemsWrapper launchMode() {
    return new productitems.ItemsWrapper();
  }
  
}
