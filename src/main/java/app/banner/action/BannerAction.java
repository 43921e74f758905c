package app.banner.action;

import events.Action;

/**
 * Common base that lets banner actions travel as events Action.
 */
public abstract class BannerAction implements Action {
}
