/*
 * Abstract base that lets every tutorial event be passed wherever an Action2 is accepted.
 */
package app.tutorial;

import app.events2.Action2;

public abstract class TutorialEvent implements Action2 {
}
