/*
 * Gives the hand-written components named null checks, each of which hands its argument to one of
 * three dagger Preconditions checks and returns it unchanged. When the argument is null, that
 * check throws a NullPointerException instead.
 */
package checks;

import dagger.internal.Preconditions;

/**
 * The null checks of the hand-written components: a value that a component or a module hands on
 * must not be null. Each returns its value; dagger's Preconditions does the check and its message.
 */
public final class NullChecks {
    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * helpers.
     */
    private NullChecks() {
    }

    /**
     * This method and the four after it share one check, the component-sourced one.
     */
    public static <T> T checkNotNullFromComponent(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    public static <T> T checkFromComponent(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    public static <T> T requireFromComponent(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    public static <T> T checkComponentValue(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    public static <T> T requireComponentValue(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    public static <T> T checkNotNullFromProvides(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T checkFromProvides(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T requireFromProvides(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T checkProvided(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T requireProvided(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T checkProvidedValue(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T requireProvidedValue(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    /**
     * These three methods use dagger's plain check, whose message names no source.
     */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T checkResult(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T checkCreated(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T check(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T requireResult(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
