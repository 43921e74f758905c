/*
 * A parser node that expects one fixed character. Both fallback and findChild return a transition
 * to getParent() with the literal in the first and last character slots. findChild sets the
 * boolean only when the input equals the literal.
 */
package parser.states;

import app.text.Node;
import text.Transition;

public final class LiteralState extends Node {
    public final char literal;

    public LiteralState(Node node, char c) {
        super(node);
        this.literal = c;
    }

    @Override // app.text.Node
    public final Transition fallback() {
        char c = this.literal;
        return new Transition(getParent(), Character.valueOf(c), false, Character.valueOf(c));
    }

    @Override // app.text.Node
    public final Transition findChild(char c) {
        char c2 = this.literal;
        if (c2 == c) {
            return new Transition(getParent(), Character.valueOf(c), true, Character.valueOf(c));
        }
        // On a mismatch, the transition carries the literal rather than the input. For example, a
        // literal '-' with input '5' gives ('-', false, '-').
        return new Transition(getParent(), Character.valueOf(c2), false, Character.valueOf(c2));
    }

    @Override
    public final String toString() {
        // Prints the literal in braces followed by the parent chain, for example {-} -> null.
        StringBuilder sb = new StringBuilder("{");
        sb.append(this.literal);
        sb.append("} -> ");
        Node node = this.parent;
        return sb.append(node == null ? "null" : node.toString()).toString();
    }
}
