/*
 * Acts as one Supplier that can produce any of thirty classes. The index fixed at construction
 * picks which class get builds, and the provider supplies that class's single constructor
 * argument. Each call to get calls provider.get once and constructs a new object, so nothing is
 * cached here. The provider's value is cast to the type the chosen class expects, so whoever
 * creates the factory must pair the index with a matching provider.
 */
package app.services;

import android.content.Context;

import api.AppInitApi;
import api.AvpayApi;
import api.BearerTokenApi;
import api.CardsApi;
import api.FamilyInvitationApi;
import api.HealthcheckApi;
import api.HomeWidgetApi;
import api.LoyaltyApi;
import api.OnboardingApi;
import api.OrderApi;
import api.OrderHistoryApi;
import api.ProductApi;
import api.ProfileApi;
import api.RegionApi;
import api.RouletteApi;
import api.SearchSuggestApi;
import api.SettingApi;
import api.ShopApi;
import api.TimeslotApi;
import api.TransactionHistoryApi;
import api.TrustedHostsApi;

import app.card3.CardRepositoryImpl;
import app.counter.CounterApiHolder;
import delivery2.DeliveryRepository;
import app.di.Provider2;
import family.card.FamilyCardApiHolder;
import app.feed2.FeedApiHolder;
import gamification.api.GamificationDataSource;
import app.health.HealthCheckRepository;
import app.inject.Supplier;
import app.data.mapping.LoyaltyFeedSource;
import app.api.ApiHolder;
import app.onboarding2.OnboardingRepository;
import order.OrderApiHolder;
import orderhistory.OrderHistoryApiHolder;
import app.payment4.PaymentApiHolder;
import app.preferences.PreferencesStoreFactory;
import product.ProductRepository;
import product.ProductSearchRepository;
import app.profile4.ProfileRepository;
import app.profile5.ProfileHolder;
import app.profile3.ProfileApiHolder;
import app.profile4.ProfileDataHolder;
import regions.RegionsApiHolder;
import app.session2.SettingsHolder;
import app.session2.TokenHolder;
import app.settings.SettingsApiHolder;
import app.settings5.SettingsApiWrapper;
import app.settings4.SettingsDataSource;
import app.stores.StoresApiHolder;
import transactions.api.TransactionsDataSource;
import selterel.TrustedHostsRepository;

// Builds the service selected by index from the dependency the provider supplies.
public final class ServiceFactory implements Supplier {
    /**
     * Selects the branch in get: 0 to 28 pick a specific class. Any other value, including
     * negatives, falls to the default branch and builds a PreferencesStoreFactory.
     */
    public final int index;
    /**
     * Source of the constructor argument. Its value must be an instance of the type cast in the
     * chosen case, or the cast throws ClassCastException.
     */
    public final Provider2 provider;

    /**
     * The arguments come provider first, then index, which is the reverse of the field order.
     */
    public ServiceFactory(Provider2 provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    /**
     * The return type is Object, so callers cast the result to the class their index produces. For
     * example, index 8 yields a HealthCheckRepository that wraps a HealthcheckApi.
     */
    @Override // app.inject.Supplier
    public final Object get() {
        switch (this.index) {
            case 0:
                return new CopywriteRepository((AppInitApi) this.provider.get());
            case 1:
                return new DeliveryRepository((TimeslotApi) this.provider.get());
            case 2:
                // SettingApi feeds four different classes, at indices 2, 6, 24 and 26. Each of
                // these indices builds its own wrapper type around the same kind of API.
                return new SettingsApiHolder((SettingApi) this.provider.get());
            case 3:
                // Indices 3 and 4 both take a HomeWidgetApi but build different holders.
                return new CounterApiHolder((HomeWidgetApi) this.provider.get());
            case 4:
                return new FeedApiHolder((HomeWidgetApi) this.provider.get());
            case 5:
                // LoyaltyApi is also used at index 19, where it builds an ApiHolder.
                return new LoyaltyFeedSource((LoyaltyApi) this.provider.get());
            case 6:
                return new SettingsApiWrapper((SettingApi) this.provider.get());
            case 7:
                return new GamificationDataSource((RouletteApi) this.provider.get());
            case 8:
                return new HealthCheckRepository((HealthcheckApi) this.provider.get());
            case 9:
                return new CardRepositoryImpl((CardsApi) this.provider.get());
            case 10:
                return new FamilyCardApiHolder((FamilyInvitationApi) this.provider.get());
            case 11:
                // ProfileApi backs indices 11, 16, 17 and 18, and each of these produces a
                // different profile class.
                return new ProfileApiHolder((ProfileApi) this.provider.get());
            case 12:
                return new OnboardingRepository((OnboardingApi) this.provider.get());
            case 13:
                return new OrderApiHolder((OrderApi) this.provider.get());
            case 14:
                return new OrderHistoryApiHolder((OrderHistoryApi) this.provider.get());
            case 15:
                return new PaymentApiHolder((AvpayApi) this.provider.get());
            case 16:
                return new ProfileRepository((ProfileApi) this.provider.get());
            case 17:
                return new ProfileHolder((ProfileApi) this.provider.get());
            case 18:
                return new ProfileDataHolder((ProfileApi) this.provider.get());
            case 19:
                return new ApiHolder((LoyaltyApi) this.provider.get());
            case 20:
                return new RegionsApiHolder((RegionApi) this.provider.get());
            case 21:
                return new ProductRepository((ProductApi) this.provider.get());
            case 22:
                return new ProductSearchRepository((SearchSuggestApi) this.provider.get());
            case 23:
                return new TrustedHostsRepository((TrustedHostsApi) this.provider.get());
            case 24:
                return new SettingsDataSource((SettingApi) this.provider.get());
            case 25:
                return new StoresApiHolder((ShopApi) this.provider.get());
            case 26:
                return new SettingsHolder((SettingApi) this.provider.get());
            case 27:
                return new TokenHolder((BearerTokenApi) this.provider.get());
            case 28:
                return new TransactionsDataSource((TransactionHistoryApi) this.provider.get());
            // Every index not matched above lands here, not only 29. This branch needs an Android
            // Context from the provider rather than an API.
            default:
                return new PreferencesStoreFactory((Context) this.provider.get());
        }
    }
}
