package app.common;

import functions.Action2;

public final class EmptyAction implements Action2 {
    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return "EmptyAction";
    }
}
