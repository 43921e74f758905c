/*
 * Stateless combiner pairing a query string with its search parameters, in that order; inputs of
 * other types fail the casts with ClassCastException.
 */
package app.search;

import analytics.params2.SearchParams;

import app.reactive.Combiner;

import kotlin.Pair;

public final class PairCombiner implements Combiner {
    public static final PairCombiner COMBINER = new PairCombiner();

    @Override
    public final Object apply(Object first, Object second) {
        String query = (String) first;
        SearchParams params = (SearchParams) second;
        return new Pair<>(query, params);
    }
}
