/*
 * Holds two missions carousel views of one type, each set from its same-named argument; getRoot
 * returns missionsCarousel, the first argument.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widget.quest.view.missions.MissionsCarouselView;

public final class MissionsCarouselBinding implements ViewBinding {

    /**
     * Declared first but filled from the second constructor argument, and never returned as the
     * root.
     */
    @NonNull
    public final MissionsCarouselView otherMissionsCarousel;

    @NonNull
    public final MissionsCarouselView missionsCarousel;

    public MissionsCarouselBinding(@NonNull MissionsCarouselView missionsCarousel,
            @NonNull MissionsCarouselView otherMissionsCarousel) {
        this.missionsCarousel = missionsCarousel;
        this.otherMissionsCarousel = otherMissionsCarousel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return missionsCarousel;
    }
}
