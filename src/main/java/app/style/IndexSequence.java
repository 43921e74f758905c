/*
 * Pairs a snackbar controller with a fixed index order of 0, 4, 2, 1, set in the constructor and
 * never changed afterwards.
 */
package app.style;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IndexSequence {
    public final List indices;
    public final ActionSnackbarController config;

    public IndexSequence(ActionSnackbarController controller) {
        this.config = controller;

        this.indices = CollectionsKt.listOf(0, 4, 2, 1);
    }
}
