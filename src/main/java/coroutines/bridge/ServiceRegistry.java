/*
 * Exposes a zero constant and, when the class initializes, runs a ServiceLoader lookup for
 * AdditionalOptionUiModel with that class's own class loader, collecting the results into an array
 * via a Kotlin sequence.
 */
package coroutines.bridge;

import java.util.Collection;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

public abstract class ServiceRegistry {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Loads the registered implementations; the array is not kept.
        AdditionalOptionUiModel[] services = (AdditionalOptionUiModel[]) ((Collection) SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(AdditionalOptionUiModel.class,
                AdditionalOptionUiModel.class.getClassLoader()).iterator()))).toArray(new AdditionalOptionUiModel[0]);
    }
}
