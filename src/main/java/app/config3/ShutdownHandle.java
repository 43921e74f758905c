/*
 * Declares a handle that reports whether it is active and can be shut down.
 */
package app.config3;

public interface ShutdownHandle {
    boolean isActive();

    void shutdown();
}
