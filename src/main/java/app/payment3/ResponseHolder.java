/*
 * Holds a Dispatcher and an OptionStore that are assigned from outside, plus a mutable map seeded
 * with nine FeatureTag keys, each mapped to null. getFeatureMap returns that same map object
 * rather than a copy, so entries written through it are seen by every holder of the reference.
 */
package app.payment3;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ResponseHolder {
    public Dispatcher cardsInfo;
    public OptionStore sessionInfo;
    /**
     * Every key starts present with a null value, so get returns null both before a value is
     * stored and for a tag that is missing; only containsKey tells the two apart.
     */
    public final Map responseCache = MapsKt.mutableMapOf(TuplesKt.to(FeatureTag.REFRESH_TOKEN, null), TuplesKt.to(FeatureTag.BNPL, null), TuplesKt.to(FeatureTag.COMPOUND_WALLET, null), TuplesKt.to(FeatureTag.CARD_BALANCE, null), TuplesKt.to(FeatureTag.CARD_HELPER_SBP, null), TuplesKt.to(FeatureTag.CARD_HELPER_CREDIT, null), TuplesKt.to(FeatureTag.CARD_HELPER_DEBIT, null), TuplesKt.to(FeatureTag.RETRIES, null), TuplesKt.to(FeatureTag.S_BONUSES, null));

    /** The features' values by tag, as the screens read them ([Dispatcher.read] with who changed the feature). */
    @SuppressWarnings("unchecked")
    public final Map<FeatureTag, Dispatcher> getFeatureMap() {
        return responseCache;
    }
}
