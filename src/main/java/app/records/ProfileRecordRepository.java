/*
 * Record source that hands out the profile repository held by the app component it was given.
 */
package app.records;

import app.clock.Clock;
import app.clock.DefaultClock;
import app.contract.AppComponent;
import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.di.BindingProvider;
import app.profile.ProfileRepository;

public final class ProfileRecordRepository implements RecordSource {

    public final AppComponentBase api;

    public final Clock clock;

    public ProfileRecordRepository(ContractBinding contractBinding, DefaultClock defaultClock) {
        this.api = contractBinding;
        this.clock = defaultClock;
        // This call runs at construction for its side effects only; its returned value is not
        // stored.
        uf.c_2.b(ny.c_2.a(new BindingProvider(contractBinding, 28)));
    }

    /**
     * The repository is fetched from the component on each call, and the binding must be an
     * AppComponent or the cast throws ClassCastException.
     */
    public final ProfileRepository getRecord() {
        ProfileRepository profileRepository = ((AppComponent) this.api).getProfileRepository();
        ya.d_2.g(profileRepository);
        return profileRepository;
    }
}
