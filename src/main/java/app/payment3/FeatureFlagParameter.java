/*
 * Abstract Message2 exposing one boolean through isEnabled; BnplFeatureHandlerImpl routes these
 * messages by subtype.
 */
package app.payment3;

public abstract class FeatureFlagParameter implements Message2 {
    public abstract boolean isEnabled();
}
