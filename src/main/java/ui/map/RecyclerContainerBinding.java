/*
 * Pairs a FrameLayout container with an AvRecyclerView; getRoot returns the container, and the
 * list view is reached through its field.
 */
package ui.map;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.core.presentation.recyclerview.AvRecyclerView;

public final class RecyclerContainerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AvRecyclerView recyclerView;

    /**
     * Views are stored as passed; nothing here looks them up or checks them.
     */
    public RecyclerContainerBinding(@NonNull FrameLayout container, @NonNull AvRecyclerView recyclerView) {
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }
}
