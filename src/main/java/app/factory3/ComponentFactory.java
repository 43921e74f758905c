/*
 * Builds one object chosen by a fixed integer index, so a single Supplier class can serve many
 * different no-argument constructions. The index is set once in the constructor and never changes,
 * so a given factory instance always produces the same kind of object. Each call to get runs the
 * switch again, so for indices 0 to 28 every call returns a newly constructed object rather than a
 * cached one. Callers must pair each factory with the index of the type they expect, because get
 * is declared to return Object.
 */
package app.factory3;

import app.dispatch2.RegionMapper;
import app.dispatch2.StoreNetworkDataToStoreFeatureMapper;
import app.dispatch2.StoreTypeMapper;
import app.delivery4.TimeSlotMapper;
import app.mapper.DateMapper;
import app.mapper.ListMapper;
import app.mapper.TypeMapper;
import app.product.mapper.TimeMapper;
import app.product.mapper.TimeSlotNetworkDataMapper;
import app.transaction.bonus.TransactionItemMapper;
import app.util4.GeneralUtils;
import app.bonus.network.BonusNetworkDataMapper;
import app.processing3.EventProcessorBridge;
import app.timer.TimerFactory;
import app.address4.AddressMapper;
import cookies.store.CookieStore;
import delivery.DeliveryOptionProvider;
import app.stories.ViewedStorySlidePreferenceMapper;
import app.stories.ViewedStorySlideToPreferenceMapper;
import firebase.FirebaseProvider;
import app.points.PointsResponseToUserPointsMapper;
import network3.NetworkOfferMapper;
import security.SecurityComponent;
import signing.RequestSigner;
import app.supply.Supplier;
import app.clock.ClockComponent;
import app.clock.TimerComponent;
import app.session.SessionHolder;
import app.session.SessionStore;

// Creates a new instance of the component selected by index.
public final class ComponentFactory implements Supplier {

    /**
     * Selects the branch in get. Values 0 to 28 map to concrete constructors, and any other value,
     * including a negative one, falls to the default branch.
     */
    public final int index;

    public ComponentFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        // Example: new ComponentFactory(5).get() takes case 5 and returns a new DateMapper on
        // every call, so two calls give two distinct objects.
        switch (index) {
            case 0:
                return new GameComponent();
            case 1:
                return new ItemsWrapper();
            case 2:
                return new ClockComponent();
            case 3:
                return new TimerComponent();
            case 4:
                return new SecurityComponent();
            case 5:
                return new DateMapper();
            case 6:
                return new ListMapper();
            case 7:
                return new TypeMapper();
            case 8:
                return new DeliveryOptionProvider();
            case 9:
                return new StoreNetworkDataToStoreFeatureMapper();
            case 10:
                return new RegionMapper();
            case 11:
                return new StoreTypeMapper();
            case 12:
                return new ViewedStorySlideToPreferenceMapper();
            case 13:
                return new ViewedStorySlidePreferenceMapper();
            case 14:
                return new TimeMapper();
            case 15:
                return new TimeSlotNetworkDataMapper();
            case 16:
                return new TimeSlotMapper();
            case 17:
                return new TransactionItemMapper();
            case 18:
                return new FirebaseProvider();
            case 19:
                return new CookieStore();
            case 20:
                return new BonusNetworkDataMapper();
            case 21:
                return new NetworkOfferMapper();
            case 22:
                return new RequestSigner();
            case 23:
                return new PointsResponseToUserPointsMapper();
            case 24:
                // This is the only case that passes an argument. The bridge wraps the object from
                // the same helper call, with the same label, that the default branch returns.
                return new EventProcessorBridge(GeneralUtils.createEmptyInstance("create(...)"));
            case 25:
                return new TimerFactory();
            case 26:
                return new AddressMapper();
            case 27:
                return new SessionHolder();
            case 28:
                return new SessionStore();
            // Reached for any index outside 0 to 28, so an out-of-range index gives the helper's
            // result instead of an exception.
            default: {
                return GeneralUtils.createEmptyInstance("create(...)");
            }
        }
    }

}
