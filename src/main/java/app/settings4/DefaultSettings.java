/*
 * Stateless Action2 value whose shared INSTANCE is created once when the class loads.
 */
package app.settings4;

public final class DefaultSettings extends BaseSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
