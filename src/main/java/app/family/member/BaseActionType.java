/*
 * Abstract base with no members that makes every subclass an Action2.
 */
package app.family.member;

import app.events2.Action2;

public abstract class BaseActionType implements Action2 {}
