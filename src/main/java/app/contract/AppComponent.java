package app.contract;

import android.app.Application;
import android.content.Context;
import app.di.MainComponentImpl;
import auth.AuthRepository;
import bravovan.LoyaltyFeedRepository;
import loyalty.BonusRepository;
import profile.ProfileRepository;
import deliverytype.DeliveryTypeRepository;
import ru.av.vkusomania.App;

/**
 * The app-wide graph that the screens' components read the application and their repositories
 * from. Each part adds its repositories here as they come into the build.
 */
public class AppComponent implements ContractBinding {
    public final Application application;

    public AppComponent(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public Context context() {
        return application;
    }

    public Context applicationContext() {
        return application.getApplicationContext();
    }

    /** The app's addresses that the screens open (help pages, recommendation rules), from ApiConfig. */
    public config.AppConfigProvider getAppConfigProvider() {
        app.config2.ApiConfig config = new app.config2.ApiConfig();
        return new config.AppConfigProvider() {
            @Override public String getHelpUrl() { return config.helpUrl; }
            @Override public String getHelpSendLetterUrl() { return config.helpSendLetterUrl; }
            @Override public String getRecommendationsUrl() { return config.recommendationsUrl; }
            @Override public String getOfflineOrderUrl() { return app.config2.ApiConfig.OFFLINE_ORDER_URL; }
        };
    }

    /** The app's graph, which holds the repositories handed out here. */
    private MainComponentImpl graph() {
        return (MainComponentImpl) ((App) application).getMainComponent().component();
    }

    public AuthRepository authRepository() {
        return graph().getAuthRepositoryProvider().get();
    }

    public DeliveryTypeRepository deliveryTypeRepository() {
        return graph().getDeliveryTypeRepositoryProvider().get();
    }

    public BonusRepository bonusRepository() {
        return graph().getBonusRepositoryProvider().get();
    }

    public ProfileRepository profileRepository() {
        return graph().getProfileRepositoryProvider().get();
    }

    /** The products (the product cards read them, and their favourites change them). */
    public app.memory.ProductRepository productRepository() {
        return graph().getProductRepositoryProvider().get();
    }

    /** The roulettes' details (a prize's promo is read from its roulette). */
    public roulettedata.RouletteRepository rouletteRepository() {
        return graph().getRouletteRepositoryProvider().get();
    }

    /** The user's points, addresses and instant-pay dialogs from the server (app.pickup.UserProfileRepository). */
    public ProfileRepository userProfileRepository() {
        return graph().getUserProfileRepositoryProvider().get();
    }

    /** The loyalty card's renewed barcode (one per screen that shows it). */
    public final javax.inject.Provider<app.barcode.BarcodeViewModel> observeDynamicBarcodeUseCaseProvider = () -> graph().getObserveDynamicBarcodeUseCaseProvider().get();

    /** The cart (app.cart.CartStore), which the product cards' cart buttons change. */
    public product.replacement.CartRepository cartRepository() {
        return graph().getCartRepositoryProvider().get();
    }

    /** The system clipboard (a coupon's code is copied there). */
    public final javax.inject.Provider<android.content.ClipboardManager> clipboardManagerProvider = () -> graph().getClipboardManagerProvider().get();

    public LoyaltyFeedRepository loyaltyFeedRepository() {
        return graph().getLoyaltyFeedRepositoryProvider().get();
    }

    /** The loyalty levels' repository (loyalty.LoyaltyRepository), which the level use cases read. */
    public app.feature.FeatureSource featureSource() {
        return graph().getLoyaltyRepositoryProvider().get();
    }

    /** The placed orders' history (the order status screen's use case carries it). */
    public app.orders.OrderHistoryRepository orderHistoryRepository() {
        return graph().getOrderHistoryRepositoryProvider().get();
    }

    /** The feature toggles' repository. */
    public io.FeatureToggleProvider featureToggleRepository() {
        return graph().getFeatureToggleRepositoryProvider().get();
    }

    /** The stores, loaded once from ShopApi and kept. */
    public app.stores.StoresRepository storesRepository() {
        return graph().getStoresRepositoryProvider().get();
    }

    /** The app's service credentials (none are held in this tree). */
    public app.credentials.AppCredentials getCredentialsProvider() {
        return new app.credentials.AppCredentials() { };
    }

    /** The placed orders' statuses (the order status screen polls it). */
    public javax.inject.Provider<orders.OrderRepository> getOrderStatusRepositoryProvider() {
        return () -> graph().getOrderTrackingRepositoryProvider().get();
    }

    /** Paying for a placed order. */
    public javax.inject.Provider<contracts.PaymentRepositoryContract> getPaymentRepositoryProvider() {
        return graph().getPaymentRepositoryProvider();
    }

    /** The placed orders (the in-store notification asks for its order again). */
    public final javax.inject.Provider<orders.OrderRepository> orderRepositoryProvider = () -> graph().getOrderTrackingRepositoryProvider().get();

    /** Where the in-store notification tells what its user did there: the app's one relay. */
    public final javax.inject.Provider<app.none.ProcessorEventHandler> customerInStoreEventAcceptorProvider = () -> graph().getCustomerInStoreEventAcceptorProvider().get();
}
