/*
 * An empty final subclass of FragmentArgsUtil with no added members.
 */
package parser.states;

import device.info.FragmentArgsUtil;

public final class EndState extends FragmentArgsUtil {
}
