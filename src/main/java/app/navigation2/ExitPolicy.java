package app.navigation2;

/**
 * Every flag defaults to true, while isPostponed is always false here.
 */
public abstract class ExitPolicy {
    public final boolean enabled = true;
    public final boolean exitAllowed = true;
    public final boolean launchPostponable = true;

    public boolean allowsExit() {
        return this.exitAllowed;
    }

    public abstract ChainState getChainState();

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns launchPostponable, not a separate pending flag.
     */
    public boolean isPending() {
        return this.launchPostponable;
    }

    public boolean isPostponed() {
        return false;
    }
}
