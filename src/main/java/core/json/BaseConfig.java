/*
 * Base for immutable configuration objects that pair a SerializationConfig with a long feature
 * bitmask. The copy constructor keeps the source's config reference and replaces only the mask.
 */
package core.json;

import app.loyalty3.Action2;

import java.io.Serializable;

public abstract class BaseConfig
    implements Serializable
{
    public final SerializationConfig config;

    public final long features;

    static {
        int value = Action2.VALUE;
        int other = Action2.VALUE;
    }

    public BaseConfig(SerializationConfig config, long features)
    {
        this.config = config;
        this.features = features;
    }

    public BaseConfig(BaseConfig src, long features)
    {
        this.config = src.config;
        this.features = features;
    }

    /**
     * Combines the masks of all enabled constants of the given enum.
     */
    public static int collectFeatureDefaults(Class enumClass)
    {
        // getEnumConstants returns null for a class that is not an enum, which would make the loop
        // throw NullPointerException. Every constant must also implement FeatureFlag or the cast
        // fails. Example: enabled masks 1 and 4 with disabled mask 2 give 5.
        Enum[] constants = (Enum[]) enumClass.getEnumConstants();
        int flags = 0;
        for (Enum constant : constants) {
            FeatureFlag value = (FeatureFlag) constant;
            if (value.isEnabled()) {
                flags |= value.getMask();
            }
        }
        return flags;
    }
}
