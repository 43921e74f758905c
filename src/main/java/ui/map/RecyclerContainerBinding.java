package ui.map;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import i4.a_2;
import ru.av.core.presentation.recyclerview.AvRecyclerView;

public final class RecyclerContainerBinding implements a_2 {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AvRecyclerView recyclerView;

    /**
     * getRoot returns container, so the recyclerView is expected to sit inside it.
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
