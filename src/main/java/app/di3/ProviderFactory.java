/*
 * Supplies an object chosen by the integer id fixed at construction. Id 0 reads the Application
 * from the ApplicationModule held by the container. Every other id returns a new EmailValidator.
 * Both branches cast the container to ServiceBinder, so any other container type fails with
 * ClassCastException.
 */
package app.di3;

import android.app.Application;

import app.contract.ApplicationModule;

import app.session.ServiceBinder;
import app.session.ServiceContainer;

import app.validation.EmailValidator;

import providers.Provider2;

import guards.Preconditions;

public final class ProviderFactory implements Provider2 {
    public final int providerId;
    public final ServiceContainer container;

    public ProviderFactory(final ServiceContainer container, final int providerId) {
        this.providerId = providerId;
        this.container = container;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                Application application = ((ApplicationModule) ((ServiceBinder) this.container).service).application;
                Preconditions.checkNotNull(application);
                return application;
            }
            default: {
                ((ServiceBinder) this.container).getClass();
                return new EmailValidator();
            }
        }
    }
}
