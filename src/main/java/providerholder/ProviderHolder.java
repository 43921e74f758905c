/*
 * Holds one provider, set when the instance is created to the result of c_2.b applied to
 * IntentResolver.PROVIDER.
 */
package providerholder;

import bi.a_2;

import intents.IntentResolver;

import uf.c_2;

public final class ProviderHolder implements ValueProvider {
    public a_2 provider = c_2.b(IntentResolver.PROVIDER);
}
