/*
 * Builds one of thirty object kinds from two injected providers, choosing by the integer switchId
 * fixed at construction. Each get call reads the providers, casts their results to the types the
 * chosen constructor expects and returns a new object, so one class serves as the Supplier for
 * many dependency bindings. Ids 0 to 28 each pick their own case; every other id, negative or
 * larger, falls to the default branch.
 */
package app.coupon;

import android.content.SharedPreferences;

import app.api.holder.CheckoutApis;
import app.api.profile.ProfileCustomersApis;
import app.buttons2.ButtonTagMappers;
import app.cart.di.CartDependencies;
import app.cart.mapping.OnboardingMapper;
import app.card2.CardDependencies;
import app.content2.ButtonImageMapper;
import app.content2.HybridOfferPartMapper;
import app.content2.ProductsCarouselMapper;
import app.cookies.SharedPreferencesCookieStore;
import app.factory3.GameStateMapper;
import app.factory3.RouletteGameMapper;
import app.feedbackbanner.FeedbackBannerRepository;
import app.mapper3.ButtonAndBonusSpendMapper;
import app.mapper3.ButtonAndConnectionMapper;
import app.mapper3.PunchCardsMapper;
import app.mapper3.TagAndImageMapper;
import app.mapper4.ButtonMapper;
import app.mapper4.ColorPairMapper;
import app.mapper4.ColorSchemeMapper;
import app.onboarding2.OnboardingRepository;
import app.orders2.DeliveryTypeMapper;
import app.outofstock2.OutOfStockApiHolder;
import app.product8.ProductsRepository;
import app.quiz.OptionMapper;
import app.quiz.QuestionMapper;
import app.quiz.QuestionTypeMapper;
import app.quiz.QuizMappers;
import app.settings5.SettingsApiWrapper;
import app.switchmap.loyalty.DayOfWeek;
import app.switchmap.loyalty.TransferExchangeTypeMapper;
import app.switchmap.loyalty.TransferMapper;
import app.wallet.card.CardAuthDependencies;
import app.wallet.card.CardOwnerMapper;
import app.wallet.card.CardTypeMapper;
import app.wallet.card.ClubCardMapper;
import app.wallet.card.FamilyCardMapper;
import app.wallet.card.MemberMapper;
import app.wallet.card.PartnerType;
import app.wallet.card.PrivilegeCardMapper;
import app.wallet.card.PrivilegeMapper;
import app.wallet.card.WalletTypeMapper;

import inject.Provider2;

import com.google.gson.k_2;

import io.offers.mapping.ButtonConfig;
import io.offers.mapping.ItemMappers;

import java.text.DateFormat;

import api.CardsApi;
import api.CartApi;
import api.CustomerAddressApi;
import api.OrderApi;
import api.ProductApi;
import api.ProductsApi;
import api.ProfileApi;
import api.SettingApi;

import delivery.DeliveryTypesConfig;
import delivery2.DeliveryRepository;

import paymentmapper.PaymentMappers;
import paymentmapper.PaymentMethodMapper;
import payment.PaymentSystemMapper;

import auth.TokenRepository;

import network2.TokenAuthenticator;
import network2.UserAgentProvider;

import onboarding.OnboardingRepositoryImpl;

import productmapping.TagDeliveryTypeMapper;

import pelvovex.EventProcessorAdapter;

import question.mapping.QuestionMapperConfig;

import appconfig.AppConfigProvider;

import serialization.GsonHolder;

import signing.RequestSigner;

import imagemapping.OptimizedImageMapper;

import supplier.Supplier;

import app.common.html.HtmlNodeVisitor;

/**
 * The pair of providers and the id together decide what an instance produces, so a provider pair
 * can be reused under another id only if its outputs fit that case's casts.
 */
public final class CouponProviderFactory implements Supplier {
    /**
     * Selects the branch in get; it is final, so an instance always builds the same kind of
     * object.
     */
    public final int switchId;
    /**
     * Feeds the first constructor argument in every case; case 23 passes it unread instead of its
     * get result.
     */
    public final Provider2 firstProvider;
    /**
     * Feeds the second constructor argument in every case, read after the first because Java
     * evaluates arguments from left to right.
     */
    public final Provider2 secondProvider;

    public CouponProviderFactory(Provider2 provider1, Provider2 provider2, int switchId) {
        this.switchId = switchId;
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    /**
     * Providers are read only after the branch is chosen, and again on every call of get; whether
     * those reads return fresh or shared objects depends on the providers.
     */
    @Override
    public Object get() {
        int switchId = this.switchId;
        Provider2 provider2 = this.secondProvider;
        Provider2 provider1 = this.firstProvider;

        // A provider whose value is not of the cast type makes the cast throw ClassCastException.
        // Example: switchId 5 calls provider1.get() for a ButtonMapper, then provider2.get() for a
        // BonusSpendMapper, and returns a new ButtonAndBonusSpendMapper built from the two.
        switch (switchId) {
            case 0:
                return new ShortOfferGroupMapper((ColorSchemeMapper) provider1.get(), (ShortOfferMapper) provider2.get());
            case 1:
                return new ButtonImageMapper((ButtonMapper) provider1.get(), (OptimizedImageMapper) provider2.get());
            case 2:
                return new HybridOfferPartMapper((ProductsCarouselMapper) provider1.get(), (DateFormat) provider2.get());
            case 3:
                return new TagAndImageMapper((ColorPairMapper) provider1.get(), (OptimizedImageMapper) provider2.get());
            case 4:
                return new ButtonAndConnectionMapper((ButtonMapper) provider1.get(), (ItemMappers) provider2.get());
            case 5:
                return new ButtonAndBonusSpendMapper((ButtonMapper) provider1.get(), (BonusSpendMapper) provider2.get());
            case 6:
                return new PunchCardsMapper((OfferDetailsMapper) provider1.get(), (ButtonConfig) provider2.get());
            case 7:
                // Takes a ButtonTagMappers from the second provider, the same type case 8 builds,
                // so a supplier with id 8 can serve as this case's second provider.
                return new FeedbackBannerRepository((SettingsApiWrapper) provider1.get(), (ButtonTagMappers) provider2.get());
            case 8:
                return new ButtonTagMappers((ButtonMapper) provider1.get(), (ColorPairMapper) provider2.get());
            case 9:
                return new TransferMapper((DayOfWeek) provider1.get(), (TransferExchangeTypeMapper) provider2.get());
            case 10:
                return new CardAuthDependencies((RequestSigner) provider1.get(), (CardTypeMapper) provider2.get());
            case 11:
                return new FamilyCardMapper((WalletTypeMapper) provider1.get(), (CardOwnerMapper) provider2.get());
            case 12:
                return new ClubCardMapper((WalletTypeMapper) provider1.get(), (MemberMapper) provider2.get());
            case 13:
                return new PrivilegeCardMapper((PrivilegeMapper) provider1.get(), (PartnerType) provider2.get());
            case 14:
                return new OnboardingRepositoryImpl((OnboardingRepository) provider1.get(), (OnboardingMapper) provider2.get());
            case 15:
                return new PaymentMappers((PaymentMethodMapper) provider1.get(), (PaymentSystemMapper) provider2.get());
            case 16:
                return new TagDeliveryTypeMapper((ColorPairMapper) provider1.get(), (DeliveryTypeMapper) provider2.get());
            case 17:
                return new QuestionMapperConfig((QuestionTypeMapper) provider1.get(), (DateFormat) provider2.get());
            case 18:
                return new QuizMappers((OptionMapper) provider1.get(), (QuestionMapper) provider2.get());
            case 19:
                return new RouletteGameMapper((GameStateMapper) provider1.get(), (ButtonMapper) provider2.get());
            case 20:
                return new HtmlNodeVisitor((DeliveryRepository) provider1.get(), (DeliveryTypesConfig) provider2.get());
            case 21:
                return new SharedPreferencesCookieStore((SharedPreferences) provider1.get(), (GsonHolder) provider2.get());
            case 22:
                return new TokenAuthenticator((TokenRepository) provider1.get(), (EventProcessorAdapter) provider2.get());
            case 23:
                // Hands over provider1 itself, so UserAgentProvider receives the Provider2 and
                // decides when to call get on it; only provider2 is read here.
                return new UserAgentProvider(provider1, (AppConfigProvider) provider2.get());
            case 24:
                return new CheckoutApis((OrderApi) provider1.get(), (SettingApi) provider2.get());
            case 25:
                return new CartDependencies((CartApi) provider1.get(), (CustomerAddressApi) provider2.get());
            case 26:
                return new CardDependencies((CardsApi) provider1.get(), (SettingApi) provider2.get());
            case 27:
                return new ProductsRepository((ProductApi) provider1.get(), (k_2) provider2.get());
            case 28:
                return new ProfileCustomersApis((ProfileApi) provider1.get(), (CustomerAddressApi) provider2.get());
            // Catches every id not listed above, so 29, -1 or any other unmatched value builds an
            // OutOfStockApiHolder, and the switch itself never throws for an unknown id.
            default:
                return new OutOfStockApiHolder((ProductsApi) provider1.get(), (k_2) provider2.get());
        }
    }
}
