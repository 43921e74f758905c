package core.json;

/**
 * Implemented by enum constants. BaseConfig.collectFeatureDefaults ORs the masks of the enabled
 * constants.
 */
public interface FeatureFlag {
    /**
     * Returns whether this feature is part of the default mask.
     */
    public boolean isEnabled();

    /**
     * Returns bit mask of this feature.
     */
    public int getMask();
}
