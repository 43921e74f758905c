package app.elnera;

/**
 * The base that {@link PageIdleDefault} extends: it declares nothing of its own.
 */
public abstract class PageIdleBase {
}
