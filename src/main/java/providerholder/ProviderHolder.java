package providerholder;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import intents.IntentResolver;


public final class ProviderHolder implements ValueProvider {
    /**
     * Set once when the holder is constructed, from IntentResolver.PROVIDER.
     */
    public Provider provider = DoubleCheck.provider(IntentResolver.PROVIDER);
}
