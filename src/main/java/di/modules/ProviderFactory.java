/*
 * Provider whose get builds or fetches one dependency from a DiscountView module, chosen by the id
 * fixed at construction. The module must actually be a deps.AdditionalOptionUiModel whose
 * component is an app.contract.AppComponent, or the casts in get throw ClassCastException.
 */
package di.modules;

import android.app.Application;

import app.contract.AppComponent;
import auth.AuthRepository;
import deps.AdditionalOptionUiModel;
import deps.DiscountView;
import notifications.ResponderActivityHolder;
import analytics6.AnalyticsEventSender;
import io.FeatureToggleRepository;
import notifications.NotificationTokenRepository;
import providers.Provider2;
import session.SessionProvider;
import sessionsetup.AnalyticsLogger;
import sessionsetup.AuthTokenHolder;

public final class ProviderFactory implements Provider2 {
    public final int providerId;
    public final DiscountView module;

    public ProviderFactory(DiscountView discountView, int i) {
        this.providerId = i;
        this.module = discountView;
    }

    @Override
    public Object get() {
        // Ids 0, 1 and 2 return what the module or component supplies as is; ids 3, 4 and all
        // others wrap or combine values in a new object on each call.
        int i = this.providerId;
        if (i != 0) {
            if (i == 1) {
                FeatureToggleRepository featureToggleRepository = ((AppComponent) ((AdditionalOptionUiModel) this.module).component).featureToggleRepository();
                ya.d_2.g(featureToggleRepository);
                return featureToggleRepository;
            } else if (i == 2) {
                // Id 2 reads the holder straight from the module field rather than from the
                // component.
                ResponderActivityHolder responderActivityHolder = ((AdditionalOptionUiModel) this.module).responderHolder;
                ya.d_2.g(responderActivityHolder);
                return responderActivityHolder;
            } else if (i == 3) {
                // Id 3 pulls the sender from the component's provider and wraps it in a new
                // AnalyticsLogger each time.
                AnalyticsEventSender analyticsEventSender = (AnalyticsEventSender) ((AppComponent) ((AdditionalOptionUiModel) this.module).component).analyticsEventSenderProvider.get();
                ya.d_2.g(analyticsEventSender);
                return new AnalyticsLogger(analyticsEventSender);
            } else if (i != 4) {
                AdditionalOptionUiModel module = (AdditionalOptionUiModel) this.module;
                AppComponent appComponent = (AppComponent) module.component;
                Application application = appComponent.application;
                ya.d_2.g(application);
                deferred.AdditionalOptionUiModel component = uf.c_2.a(module.supplier);
                NotificationTokenRepository notificationTokenRepository = appComponent.notificationTokenRepository();
                ya.d_2.g(notificationTokenRepository);
                return new SessionProvider(application, component, notificationTokenRepository);
            } else {
                // Id 4 combines the component's auth and notification-token repositories into a
                // new AuthTokenHolder.
                AppComponent appComponent = (AppComponent) ((AdditionalOptionUiModel) this.module).component;
                AuthRepository authRepository = appComponent.authRepository();
                ya.d_2.g(authRepository);
                NotificationTokenRepository notificationTokenRepository = appComponent.notificationTokenRepository();
                ya.d_2.g(notificationTokenRepository);
                return new AuthTokenHolder(authRepository, notificationTokenRepository);
            }
        } else {
            Application application2 = ((AppComponent) ((AdditionalOptionUiModel) this.module).component).application;
            ya.d_2.g(application2);
            return application2;
        }
    }
}
