/*
 * An immutable wrapper that holds one RouletteViewModel, fixed at construction.
 */
package app.game.state;

public final class StateHolder {

    public final RouletteViewModel state;

    public StateHolder(RouletteViewModel state) {
        this.state = state;
    }
}
