package app.auth2;

import android.content.SharedPreferences;

import app.address.geocode.AddressGateway;
import app.auth.data.AuthRepository;
import app.bonus.data.BonusRepository;
import app.providers.AuthCardProvider;
import app.providers.BonusRepositoryProvider;
import app.bonuses2.PointsStubHolder;
import app.cart.usecase.AddToCartUseCase;
import app.cart.usecase.CartRepositoryHolder;
import app.cart.usecase.CartSnapshotSource;
import app.cart.usecase.ProductCartAdder;
import app.data.statistics.StatisticsPreferences;
import app.delivery.DeliveryTypeInfoProvider;
import app.delivery.DeliveryTypeProvider;
import app.delivery.FeedDependencies;
import app.delivery.data.DeliveryTypeRepository;
import app.delivery7.GetSavedDeliveryAddressesUseCase;
import app.features.data.FeatureToggleRepository;
import app.features.usecase.IsFeatureToggleEnabledUseCase;
import app.feed.data.FeedRepository;
import location.holders.GetLocationUseCase;
import location.holders.LocationHolder;
import app.geo.data.LocationRepository;
import app.location.AddressUseCase;
import app.location.RepositoryHolderUseCase;
import app.loyalty7.LoyaltyCardPreferences;
import app.loyalty8.LoyaltyLevelPreferences;
import app.preferences2.NotificationTokenStore;
import app.prefs.SharedPreferencesStore;
import app.profile.data.ProfileRepository;
import app.proto.rewards.ServiceStub;
import app.screen.contract.SurveyPreferencesImpl;
import app.session.SessionPreferences;
import app.timer.TimerMapper;
import app.timer.TimerMapperHolder;
import auth.AuthTokenStorage;
import auth.holder.AuthRepositoryHolder;
import auth.holder.AuthRepositoryWrapper;
import auth2.ProfileProvider;
import bi.a_2;
import product.replacement.CartRepository;
import profile5.ProfilePreferences;
import uf.d_2;

// One factory class for many bindings; kind selects which object get() builds from the provider.
public final class ServiceFactory implements d_2 {
    public final int kind;
    public final a_2 provider;

    public static ServiceFactory forKindEleven(a_2 provider2) {
        return new ServiceFactory(provider2, 11);
    }

    public static ServiceFactory forKindTwentyFive(a_2 provider2) {
        return new ServiceFactory(provider2, 25);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new AuthPreferencesImpl((SharedPreferences) this.provider.get());
            case 1:
                return new LoyaltyCardPreferences((SharedPreferences) this.provider.get());
            case 2:
                return new LoyaltyLevelPreferences((SharedPreferences) this.provider.get());
            case 3:
                return new NotificationTokenStore((SharedPreferences) this.provider.get());
            case 4:
                return new ProfilePreferences((SharedPreferences) this.provider.get());
            case 5:
                return new StatisticsPreferences((SharedPreferences) this.provider.get());
            case 6:
                return new SharedPreferencesStore((SharedPreferences) this.provider.get());
            case 7:
                return new SurveyPreferencesImpl((SharedPreferences) this.provider.get());
            case 8:
                return new AuthTokenStorage((SharedPreferences) this.provider.get());
            case 9:
                return new SessionPreferences((SharedPreferences) this.provider.get());
            case 10:
                return new PointsStubHolder((ServiceStub) this.provider.get());
            case 11:
                return new AddressUseCase((AddressGateway) this.provider.get());
            case 12:
                return new RepositoryHolderUseCase((ProfileRepository) this.provider.get());
            case 13:
                return new GetSavedDeliveryAddressesUseCase((ProfileRepository) this.provider.get());
            case 14:
                return new AuthRepositoryHolder((AuthRepository) this.provider.get());
            case 15:
                return new AuthRepositoryWrapper((AuthRepository) this.provider.get());
            case 16:
                return new ProfileProvider((AuthRepository) this.provider.get());
            case 17:
                return new ProductCartAdder((CartRepository) this.provider.get());
            case 18:
                return new CartSnapshotSource((CartRepository) this.provider.get());
            case 19:
                return new CartRepositoryHolder((CartRepository) this.provider.get());
            case 20:
                return new AddToCartUseCase((CartRepository) this.provider.get());
            case 21:
                return new FeedDependencies((FeedRepository) this.provider.get());
            case 22:
                return new DeliveryTypeProvider((DeliveryTypeRepository) this.provider.get());
            case 23:
                return new DeliveryTypeInfoProvider((DeliveryTypeRepository) this.provider.get());
            case 24:
                return new TimerMapperHolder((TimerMapper) this.provider.get());
            case 25:
                return new IsFeatureToggleEnabledUseCase((FeatureToggleRepository) this.provider.get());
            case 26:
                return new LocationHolder((LocationRepository) this.provider.get());
            case 27:
                return new GetLocationUseCase((LocationRepository) this.provider.get());
            case 28:
                return new AuthCardProvider((AuthRepository) this.provider.get());
            default:
                return new BonusRepositoryProvider((BonusRepository) this.provider.get());
        }
    }

    public ServiceFactory(a_2 provider2, int i) {
        this.kind = i;
        this.provider = provider2;
    }
}
