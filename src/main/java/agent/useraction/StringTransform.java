/*
 * Single-method contract that maps one input string to an output string.
 */
package agent.useraction;

public interface StringTransform {
    String transform(String input);
}
