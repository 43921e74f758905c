package app.events2;

/**
 * An action of the MVI base: what a view, a processor or an adapter hands on to its handler
 * (EventHandler.handle). It carries no members; each action class holds its own data.
 */
public interface Action2 {
}
