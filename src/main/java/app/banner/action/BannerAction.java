package app.banner.action;

import app.events2.Action2;

/**
 * Common base that lets banner actions travel as events Action2.
 */
public abstract class BannerAction implements Action2 {
}
