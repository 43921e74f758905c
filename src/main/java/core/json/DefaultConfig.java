/*
 * Computes a default feature mask once at class load by ORing the masks of every AutoDetectFeature
 * whose enabled flag is set. The main constructor passes that mask to BaseConfig. The copy
 * constructor takes an explicit mask instead, so a derived config can change its features while
 * keeping the source's SerializationConfig.
 */
package core.json;

import core.json.annotations.AnnotationIntrospector;
import core.json.features.AutoDetectFeature;
import core.json.mixins.MixInAnnotations;
import core.json.settings.SubtypeValidator;

/**
 * Intermediate base class shared by alternative configuration
 * containers.
 */
public abstract class DefaultConfig
    extends BaseConfig
{
    /**
     * Bitfield (set of flags) of all {@link AutoDetectFeature}s
     * that are enabled by default.
     */
    public final static long DEFAULT_FEATURES;

    static {
        AutoDetectFeature[] values = AutoDetectFeature.values();
        long flags = 0L;
        // Example: masks 1, 2 and 4 with only the first and third enabled give DEFAULT_FEATURES =
        // 5.
        for (AutoDetectFeature value : values) {
            if (value.enabled) {
                flags |= value.mask;
            }
        }
        DEFAULT_FEATURES = flags;
        long fieldsMask = AutoDetectFeature.AUTO_DETECT_FIELDS.mask;
        long gettersMask = AutoDetectFeature.AUTO_DETECT_GETTERS.mask;
        long isGettersMask = AutoDetectFeature.AUTO_DETECT_IS_GETTERS.mask;
        long settersMask = AutoDetectFeature.AUTO_DETECT_SETTERS.mask;
        long creatorsMask = AutoDetectFeature.AUTO_DETECT_CREATORS.mask;
    }

    public DefaultConfig(SerializationConfig src, MixInAnnotations classIntr,
                         SubtypeValidator subtypeValidator, AnnotationIntrospector annIntr,
                         LruCache2 rootNames)
    {
        // Only `src` and the shared default mask reach the superclass; a config built here always
        // starts with DEFAULT_FEATURES.
        super(src, DEFAULT_FEATURES);
        int mask = EmptyMapHolder.DEFAULT_MASK;
    }

    public DefaultConfig(DefaultConfig src, long features)
    {
        super(src, features);
    }
}
