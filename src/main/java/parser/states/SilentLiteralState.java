/*
 * A parser node matching one fixed character, like LiteralState, except that every transition it
 * returns leaves the last slot null. A match gives (input, true, null), while a mismatch or a
 * fallback gives (literal, false, null).
 */
package parser.states;

import app.text.Node;
import text.Transition;

public final class SilentLiteralState extends Node {
    public final char literal;

    public SilentLiteralState(Node node, char c) {
        super(node);
        this.literal = c;
    }

    @Override // app.text.Node
    public final Transition fallback() {
        return new Transition(getParent(), Character.valueOf(this.literal), false, null);
    }

    @Override // app.text.Node
    public final Transition findChild(char c) {
        char c2 = this.literal;
        if (c2 == c) {
            return new Transition(getParent(), Character.valueOf(c), true, null);
        }
        return new Transition(getParent(), Character.valueOf(c2), false, null);
    }

    @Override
    public final String toString() {
        // Prints the literal without braces, for example "( -> null" for '(' with no parent.
        StringBuilder m = new StringBuilder("").append(this.literal).append(" -> ");
        Node node = this.parent;
        return m.append(node == null ? "null" : node.toString()).toString();
    }
}
