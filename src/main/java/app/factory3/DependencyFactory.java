/*
 * Builds one object chosen by a fixed index and feeds it the dependency obtained from a Provider.
 * Both the index and the provider are set once in the constructor. Each call to get runs the
 * switch again. In every branch but one, get calls provider.get() once and casts the result to the
 * constructor's parameter type. The provider must therefore match the type its index expects. The
 * default branch handles every index that is not listed, so no index value is rejected outright.
 */
package app.factory3;

import java.text.DateFormat;

import app.account.AccountRepository;
import app.api.AccountApi;
import app.api.CatalogApi;
import app.api.EventsApi;
import app.api.FeedbackApi;
import app.api.OffersApi;
import app.api.OrdersApi;
import app.api.ReviewsApi;
import app.api.ShopsApi;
import app.cards.CardStorage;
import app.catalog.CatalogRepository;
import app.delivery4.TimeSlotGroupMapper;
import app.delivery4.TimeSlotListMapper;
import app.delivery4.TimeSlotMapper;
import app.dispatch2.StoreRepository;
import app.events.EventsRepository;
import app.feed.NewsRepository;
import app.feedback.FeedbackRepository;
import app.inject.Provider;
import app.json.JsonConverter;
import app.mapper.RemoteTypeMapper;
import app.mapper.TypeConverter;
import app.mapper.TypeMapper;
import app.news.NewsApi;
import app.notifications.LazyNotificationRepository;
import app.notifications.NotificationApi;
import app.notifications.NotificationRepository;
import app.notifications.NotificationSettingsRepository;
import app.offers.OffersRepository;
import app.orders.OrdersRepository;
import app.product.mapper.DateLabelMapper;
import app.product.mapper.DateTextMapper;
import app.product.mapper.DurationMapper;
import app.product.mapper.TimeFormatter;
import app.product.mapper.TimeMapper;
import app.push.PushSettings;
import app.remote.GameRemoteSource;
import app.remote.TypeRemoteSource;
import app.resources.ResourceProvider;
import app.reviews.ReviewsRepository;
import app.settings.SettingsRepository;
import app.shops.ShopsRepository;
import app.storage.SettingsStorage;
import app.stores.StoreApi;
import app.supply.Supplier;
import app.transaction.bonus.TransactionHistoryMapper;
import app.transaction.bonus.TransactionItemMapper;
import app.transaction.bonus.TransactionListMapper;
import app.wallet.CardRepository;
import com.google.gson.k_2;
import delivery.DeliveryOptionProvider;
import delivery.DeliveryOptionRepository;
import firebase.FirebaseProvider;
import firebase.FirebaseTokenRepository;

// Creates the instance selected by index from the dependency held by the provider.
public final class DependencyFactory implements Supplier {

    /**
     * Chooses the branch in get. Values 0 to 28 are listed cases. Every other value, whether
     * negative or above 28, builds a FeedbackRepository.
     */
    public final int index;
    /**
     * Source of the one dependency that each branch needs. Its get runs on every call to this
     * factory's get, except for index 20, where the provider itself is handed over.
     */
    public final Provider provider;

    public DependencyFactory(Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Example: a provider whose get returns a TimeMapper, paired with index 7, yields a new
        // TimeFormatter wrapping that mapper. If the returned object does not have the cast type,
        // a ClassCastException is thrown before any constructor runs.
        switch (index) {
            case 0:
                // A null from provider.get() passes every cast, so a constructor can receive null.
                return new GameRepository((GameRemoteSource) provider.get());
            case 1:
                return new ItemsRepository((ItemsSource) provider.get());
            case 2:
                return new SettingsRepository((SettingsStorage) provider.get());
            case 3:
                return new RemoteTypeMapper((TypeRemoteSource) provider.get());
            case 4:
                return new TypeConverter((TypeMapper) provider.get());
            case 5:
                return new DeliveryOptionRepository((DeliveryOptionProvider) provider.get());
            case 6:
                return new StoreRepository((StoreApi) provider.get());
            case 7:
                return new TimeFormatter((TimeMapper) provider.get());
            case 8:
                return new DurationMapper((ResourceProvider) provider.get());
            case 9:
                return new DateLabelMapper((ResourceProvider) provider.get());
            case 10:
                return new DateTextMapper((DateFormat) provider.get());
            case 11:
                return new TimeSlotListMapper((TimeSlotMapper) provider.get());
            case 12:
                return new TimeSlotGroupMapper((TimeSlotListMapper) provider.get());
            case 13:
                return new TransactionListMapper((TransactionItemMapper) provider.get());
            case 14:
                return new TransactionHistoryMapper((TransactionListMapper) provider.get());
            case 15:
                return new CardRepository((CardStorage) provider.get());
            case 16:
                return new NewsRepository((NewsApi) provider.get());
            case 17:
                return new FirebaseTokenRepository((FirebaseProvider) provider.get());
            case 18:
                return new JsonConverter((k_2) provider.get());
            case 19:
                return new NotificationSettingsRepository((PushSettings) provider.get());
            case 20:
                // Unlike every other branch, this one passes the provider itself and does not call
                // provider.get() here. Resolving the dependency is left to the repository.
                return new LazyNotificationRepository(provider);
            case 21:
                return new NotificationRepository((NotificationApi) provider.get());
            case 22:
                return new OffersRepository((OffersApi) provider.get());
            case 23:
                return new OrdersRepository((OrdersApi) provider.get());
            case 24:
                return new AccountRepository((AccountApi) provider.get());
            case 25:
                return new CatalogRepository((CatalogApi) provider.get());
            case 26:
                return new ShopsRepository((ShopsApi) provider.get());
            case 27:
                return new EventsRepository((EventsApi) provider.get());
            case 28:
                return new ReviewsRepository((ReviewsApi) provider.get());
            // Covers index 29 and every value not listed above, so a wrong index quietly produces
            // a FeedbackRepository rather than an error.
            default:
                return new FeedbackRepository((FeedbackApi) provider.get());
        }
    }

}
