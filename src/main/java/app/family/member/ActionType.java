/*
 * Declares two shared ActionType constants, first and second; the class adds no fields or
 * behavior.
 */
package app.family.member;

public final class ActionType extends BaseActionType {

  public static final ActionType first = new ActionType();

  public static final ActionType second = new ActionType();
}
