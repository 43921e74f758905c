/*
 * Singleton effect asking for the first banner in the stack to be animated; every instance is
 * equal to every other, with one constant hash code.
 */
package app.banner.action;

public final class AnimateFirstBannerInStack extends PromptAction {
    public static final AnimateFirstBannerInStack instance = new AnimateFirstBannerInStack();

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof AnimateFirstBannerInStack;
    }

    @Override
    public int hashCode() {
        return -1214179120;
    }

    @Override
    public String toString() {
        return "AnimateFirstBannerInStack";
    }
}
