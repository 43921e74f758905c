/*
 * Resolves one dependency per instance by an integer id. get() switches on the final providerId
 * and returns the matching object from the host. The host is cast to AppComponentProvider on every
 * call, so a host of any other type throws ClassCastException. Several ids share a source: 0, 4
 * and 12 return the context; 1, 8 and any unlisted id return the dispatcher; 3 and 10 return the
 * clock; 13 and 15 return a date format.
 */
package app.cart5;

import android.content.Context;

import checks.Preconditions;

import app.component.AppComponentProvider;
import component.ComponentHost;

import app.contract.AppComponent;

import dates.DateFormats;

import app.delivery.CartHolder;

import app.factory2.ViewModelFactory;

import inject.Provider2;

import product.replacement.CartRepository;

import app.screen.provider.ScreenProvider;

import java.text.SimpleDateFormat;

public final class ProviderFactory implements Provider2 {
    public final int providerId;
    public final ComponentHost provider;

    public ProviderFactory(ComponentHost host, int providerId) {
        this.providerId = providerId;
        this.provider = host;
    }

    @Override
    public final Object get() {
        // Ids outside 0 to 17, negatives included, fall to the default branch and yield the
        // dispatcher.
        switch (this.providerId) {
            case 0:
                return this.getContext();
            case 1:
                return this.getScheduler();
            case 2:
                return ((AppComponentProvider) this.provider).provideStore();
            case 3:
                return ((AppComponentProvider) this.provider).provideClock();
            case 4:
                return this.getContext();
            case 5:
                return ((AppComponentProvider) this.provider).provideSyncWorker();
            case 6:
                // Id 6 makes a fresh CartHolder on each get(), wrapping the component's cart
                // repository only after it passes the null check.
                AppComponentProvider component = (AppComponentProvider) this.provider;
                CartRepository cart = ((AppComponent) component.component).cartRepository();
                Preconditions.checkNotNull(cart);
                return new CartHolder(cart);
            case 7:
                return ((AppComponentProvider) this.provider).provideCache();
            case 8:
                return this.getScheduler();
            case 9:
                return ((AppComponentProvider) this.provider).provideNetworkClient();
            case 10:
                return ((AppComponentProvider) this.provider).provideClock();
            case 11:
                return ((AppComponentProvider) this.provider).provideStoreFactory();
            case 12:
                return this.getContext();
            case 13:
                return this.getDateFormat();
            case 14:
                return ((AppComponentProvider) this.provider).provideConfig();
            case 15:
                return this.getDateFormat();
            case 16:
                return ((AppComponentProvider) this.provider).provideNetwork();
            case 17:
                return ((AppComponentProvider) this.provider).provideSessionClient();
            default:
                return this.getScheduler();
        }
    }

    public final Context getContext() {
        AppComponentProvider component = (AppComponentProvider) this.provider;
        return component.provideContext();
    }

    public final ScreenProvider getScheduler() {
        AppComponentProvider component = (AppComponentProvider) this.provider;
        return component.provideDispatcher();
    }

    /**
     * Chooses by providerId: 13 gives ViewModelFactory.dayMonthFormat(), and 15 or any other id
     * gives the format built from DateFormats.ISO_NO_NANO_SECONDS.
     */
    public final SimpleDateFormat getDateFormat() {
        AppComponentProvider component = (AppComponentProvider) this.provider;
        switch (this.providerId) {
            case 13:
                // getClass() throws NullPointerException on a null host, so a null host fails here
                // before any format is built.
                component.getClass();
                return ViewModelFactory.dayMonthFormat();
            case 15:
            default:
                component.getClass();
                return com.bumptech.glide.c_2.i(DateFormats.ISO_NO_NANO_SECONDS);
        }
    }
}
