/*
 * Action with four shared instances, told apart by reference because equals is not overridden.
 */
package app.events4;

public final class MarkerA extends BaseAction {
    public static final MarkerA FIRST = new MarkerA();
    public static final MarkerA SECOND = new MarkerA();
    public static final MarkerA THIRD = new MarkerA();
    public static final MarkerA FOURTH = new MarkerA();
}
