/*
 * A Node whose accept casts the visitor to DefaultVisitor and visits itself; any other Visitor
 * throws ClassCastException.
 */
package app.visitors;

import nodes.Node;

import visiting.DefaultVisitor;
import visiting.Visitor;

public final class DispatchVisitor extends Node {
    @Override
    public final void accept(Visitor visitable) {
        ((DefaultVisitor) visitable).visit(this);
    }
}
