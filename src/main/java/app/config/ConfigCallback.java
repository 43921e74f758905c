package app.config;

/**
 * What {@link ConfigHolder} is known by: it declares nothing of its own.
 */
public interface ConfigCallback {
}
