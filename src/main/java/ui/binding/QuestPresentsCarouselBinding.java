/*
 * Holds two quest presents carousels of one type; presentsCarousel, the first constructor
 * argument, is the root returned by getRoot.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widget.quest.view.presents.QuestPresentsCarouselView;

public final class QuestPresentsCarouselBinding implements ViewBinding {

    /**
     * Taken from the second argument although declared first; only its public field exposes it. No
     * lookup or validation happens.
     */
    @NonNull
    public final QuestPresentsCarouselView otherPresentsCarousel;

    @NonNull
    public final QuestPresentsCarouselView presentsCarousel;

    public QuestPresentsCarouselBinding(@NonNull QuestPresentsCarouselView presentsCarousel,
            @NonNull QuestPresentsCarouselView otherPresentsCarousel) {
        this.presentsCarousel = presentsCarousel;
        this.otherPresentsCarousel = otherPresentsCarousel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return presentsCarousel;
    }
}
