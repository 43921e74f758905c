package app.navigation2;

/**
 * Abstract base for the outcomes of a chain; DropChain and Exit extend it.
 */
public abstract class ChainResult {
}
