/*
 * Abstract base that lets every view event be passed wherever an Action2 is accepted.
 */
package app.events;

import app.events2.Action2;

public abstract class ViewEvent implements Action2 {
}
