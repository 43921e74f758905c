/*
 * Empty abstract base that makes OnPageChange, PageIdle and its other subclasses Action2 values.
 */
package app.pager;

import app.events2.Action2;

public abstract class PagerEventBase implements Action2 {
}
