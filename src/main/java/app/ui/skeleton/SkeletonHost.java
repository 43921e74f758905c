package app.ui.skeleton;

import skeleton.Skeleton;

import java.util.List;

public interface SkeletonHost extends Skeleton {
    List<Skeleton> getSkeletons();
}
