/*
 * Two fixed instances. With no equals override they compare by identity, so they stay distinct.
 */
package app.event;

public final class StaticBannerAction extends BannerEvent {
    public static final StaticBannerAction firstInstance = new StaticBannerAction();
    public static final StaticBannerAction secondInstance = new StaticBannerAction();
}
