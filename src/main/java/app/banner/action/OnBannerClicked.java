/*
 * Banner action carrying the id of the clicked banner. Two clicks are equal only when their ids
 * match, and the hash is the id's own hash, so equal clicks always collide.
 */
package app.banner.action;

public final class OnBannerClicked extends BannerAction {
    public final int bannerId;

    public OnBannerClicked(int bannerId) {
        this.bannerId = bannerId;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || obj instanceof OnBannerClicked
                && ((OnBannerClicked) obj).bannerId == this.bannerId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(bannerId);
    }

    @Override
    public String toString() {
        return String.format("OnBannerClicked(bannerId=%s)", bannerId);
    }
}
