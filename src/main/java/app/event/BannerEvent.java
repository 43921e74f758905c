/*
 * Common base that lets banner events travel as Action2 events.
 */
package app.event;

import app.events2.Action2;

public abstract class BannerEvent implements Action2 {}
