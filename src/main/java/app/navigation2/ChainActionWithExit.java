package app.navigation2;

/**
 * A ChainAction subtype that adds no members, so it serves only to tag implementations.
 */
public interface ChainActionWithExit extends ChainAction {
}
