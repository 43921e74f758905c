/*
 * A FragmentArgsUtil subclass that holds another FragmentArgsUtil, fixed at construction.
 */
package parser.states;

import device.info.FragmentArgsUtil;

public final class WrapperState extends FragmentArgsUtil {
    public final FragmentArgsUtil inner;

    public WrapperState(FragmentArgsUtil fragmentArgsUtil) {
        this.inner = fragmentArgsUtil;
    }
}
