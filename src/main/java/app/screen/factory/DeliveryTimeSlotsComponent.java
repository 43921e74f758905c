/*
 * Builds the dependency graph for the delivery time slots screen. The fragment, the lifecycle
 * owner and the screen arguments become providers, and application bindings come through
 * SwitchingProvider instances keyed by each id from 7 to 19. All of these feed one
 * AdditionalOptionsListUiModel. That model, together with the fragment provider, backs a
 * FeatureViewModelProvider whose output is exposed through three separately wrapped providers.
 * Everything is built eagerly in the constructor, in dependency order.
 */
package app.screen.factory;

import app.settings3.Marker;

import app.screen.args.DeliveryTimeSlotsScreenArguments;

import app.di.ApplicationComponent;

import app.di2.ServiceFactory;

import app.delivery2.FeatureViewModelProvider;

import app.factories.ComponentFactory;

import app.providers.Provider2;

import app.history.PurchaseHistoryFactory;

import app.attributes.StoneAttributesFactory;

import app.cards.CardTypeActionFactory;

import cookies.FeatureProvider;

import device.info.FragmentArgsUtil;

import temporal.query.DateTimeQuery;

import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment;

import ui.viewmodel.SwitchingProvider;

import uf.c_2;

import uf.e_2;

public final class DeliveryTimeSlotsComponent implements DiscountView {
    public e_2 fragmentProvider;
    public SwitchingProvider factory8;
    public e_2 holderProvider;
    public Provider2 presenterProvider;
    public SwitchingProvider factory17;
    public e_2 resultProvider;
    public SwitchingProvider factory13;
    public SwitchingProvider factory14;
    public SwitchingProvider factory11;
    public SwitchingProvider factory15;
    public Provider2 useCaseProvider;
    public ServiceFactory gatewayProvider;
    public SwitchingProvider factory16;
    public SwitchingProvider factory18;
    public SwitchingProvider factory12;
    public SwitchingProvider factory10;
    public SwitchingProvider factory19;
    public SwitchingProvider factory7;
    public FeatureViewModelProvider routerHolder;
    public Provider2 viewModelProvider;

    public Provider2 sharedViewModelProvider;

    public Provider2 stateProvider;

    public DeliveryTimeSlotsComponent(
            DateTimeQuery dateTimeQuery,
            ApplicationComponent applicationComponent,
            DeliveryTimeSlotsFragment deliveryTimeSlotsFragment,
            Marker lifecycleOwner,
            DeliveryTimeSlotsScreenArguments deliveryTimeSlotsScreenArguments) {

        // The fragment, lifecycle owner and screen arguments, which are already-built instances,
        // go through e_2.a. The derived providers further down go through c_2.b.
        this.fragmentProvider = e_2.a(deliveryTimeSlotsFragment);
        this.factory8 = new SwitchingProvider(applicationComponent,8);
        this.holderProvider = e_2.a(lifecycleOwner);
        // The presenter depends only on the DateTimeQuery module, passed through
        // ComponentFactory.of.
        this.presenterProvider = c_2.b(ComponentFactory.of(dateTimeQuery));
        this.factory17 = new SwitchingProvider(applicationComponent,17);
        this.resultProvider = e_2.a(deliveryTimeSlotsScreenArguments);
        this.factory13 = new SwitchingProvider(applicationComponent,13);
        this.factory14 = new SwitchingProvider(applicationComponent,14);
        this.factory11 = new SwitchingProvider(applicationComponent,11);
        this.factory15 = new SwitchingProvider(applicationComponent,15);
        // The use case combines the id-8 binding with three singleton factories and selector 5.
        // gatewayProvider then wraps it with selector 4, so useCaseProvider must be built first.
        this.useCaseProvider = c_2.b(new FeatureProvider(factory8, PurchaseHistoryFactory.INSTANCE, StoneAttributesFactory.INSTANCE, CardTypeActionFactory.INSTANCE, 5));
        this.gatewayProvider = new ServiceFactory(useCaseProvider, 4);
        this.factory16 = new SwitchingProvider(applicationComponent,16);
        this.factory18 = new SwitchingProvider(applicationComponent,18);
        this.factory12 = new SwitchingProvider(applicationComponent,12);
        this.factory10 = new SwitchingProvider(applicationComponent,10);
        this.factory19 = new SwitchingProvider(applicationComponent,19);
        this.factory7 = new SwitchingProvider(applicationComponent,7);
        // The id-9 binding is not kept in a field. It is wrapped by the auth ServiceFactory and
        // passed only as the last provider argument to the model.
        app.auth2.ServiceFactory switchingProvider = app.auth2.ServiceFactory.forKindTwentyFive(new SwitchingProvider(applicationComponent, 9));

        // Argument positions must match the model's constructor. The shared
        // FragmentArgsUtil.componentFactory sits between the id-10 and id-19 providers, and
        // selector 0 comes last.
        AdditionalOptionsListUiModel additionalOptionsListUiModel = new AdditionalOptionsListUiModel(fragmentProvider,
        factory8,
        holderProvider,
        presenterProvider,
        factory17,
        resultProvider,
        factory13,
        factory14,
        factory11,
        factory15,
        gatewayProvider,
        factory16,
        factory18,
        factory12,
        factory10,
        FragmentArgsUtil.componentFactory,
        factory19,
        useCaseProvider,
        factory7,
        switchingProvider,
        0);

        // Pairs the fragment provider with the assembled model under selector 2; the three fields
        // below all come from this one provider.
        this.routerHolder = new FeatureViewModelProvider(fragmentProvider, additionalOptionsListUiModel,2);

        // Each of the three view-model fields is its own c_2.b call on the same routerHolder.
        this.viewModelProvider = c_2.b(routerHolder);

        this.sharedViewModelProvider = c_2.b(routerHolder);

        this.stateProvider = c_2.b(routerHolder);
    }
}
