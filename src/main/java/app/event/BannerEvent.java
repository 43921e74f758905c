package app.event;

import events.Action;

/**
 * Base for event actions such as StaticBannerAction.
 */
public abstract class BannerEvent implements Action {}
