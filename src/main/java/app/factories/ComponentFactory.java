/*
 * Provider whose kind picks what get() builds: kind 0 gives a new ErrorHandler on each call, and
 * any other kind gives a new EffectActionHandler.
 */
package app.factories;

import app.effects.EffectActionHandler;
import app.effects2.ErrorHandler;

import temporal.query.DateTimeQuery;

public final class ComponentFactory implements uf.d_2 {
    public final int kind;
    public final Object owner;

    public ComponentFactory(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * The query is stored only as owner, which get() never reads, so the result always uses kind 0
     * and yields ErrorHandler instances.
     */
    public static ComponentFactory of(DateTimeQuery dateTimeQuery) {
        return new ComponentFactory(dateTimeQuery, 0);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ErrorHandler();
            default:
                return new EffectActionHandler();
        }
    }
}
