/*
 * A parentless parser node that matches nothing: findChild returns null for every character, and
 * the node prints as EOL.
 */
package parser.states;

import app.text.Node;
import text.Transition;

public final class EndOfLineState extends Node {
    public EndOfLineState() {
        super(null);
    }

    @Override // app.text.Node
    public final Transition findChild(char c) {
        return null;
    }

    @Override
    public final String toString() {
        return "EOL";
    }
}
