/*
 * Carries shared serialization settings. The constructor takes each value once and stores it in a
 * final field, and nothing is validated, so a null argument is stored as null. BaseConfig keeps a
 * reference to one instance and its copy constructor reuses that reference, so derived configs
 * share the same settings object. A changed setting therefore requires building a new instance and
 * a new config around it.
 */
package core.json;

import app.loyalty3.Action2;
import core.json.attributes.ContextAttributes;
import core.json.settings.BaseSettings;
import core.json.settings.BaseSettingsSource;
import core.json.settings.SelectedTimeSlot;
import core.json.visibility.VisibilityChecker;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds shared configuration values.
 *<p>
 * Note: is immutable class. To set actual values, need to actually instantiate
 * new instance.
 */
public final class SerializationConfig
        implements Serializable {
    public final Action2 typeResolver;
    public final Action2 subtypeResolver;
    public final SelectedTimeSlot propertyNamingStrategy;
    public final TimeZone timeZone;
    public final Locale locale;
    public final DateFormat dateFormat;
    public final VisibilityChecker visibilityChecker;
    /**
     * The constructor parameter is declared as BaseSettingsSource yet stored here, so
     * BaseSettingsSource must be assignable to BaseSettings.
     */
    public final BaseSettings baseSettings;
    public final ContextAttributes attributes;

    static {
        // TimeZone.getTimeZone falls back to GMT for an unknown ID; "UTC" is a recognized ID.
        TimeZone.getTimeZone("UTC");
    }

    public SerializationConfig(BaseSettingsSource baseSettings, Action2 typeResolver,
                               VisibilityChecker visibilityChecker,
                               DateFormat dateFormat, Locale locale, TimeZone timeZone,
                               ContextAttributes attributes, Action2 subtypeResolver,
                               SelectedTimeSlot propertyNamingStrategy) {
        this.baseSettings = baseSettings;
        this.typeResolver = typeResolver;
        this.visibilityChecker = visibilityChecker;
        this.dateFormat = dateFormat;
        this.locale = locale;
        this.timeZone = timeZone;
        this.attributes = attributes;
        this.subtypeResolver = subtypeResolver;
        this.propertyNamingStrategy = propertyNamingStrategy;
    }
}
