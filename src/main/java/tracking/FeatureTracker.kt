package tracking

/** The root screen's feature tracker, handed to RootActivity by its dependencies. */
class FeatureTracker
