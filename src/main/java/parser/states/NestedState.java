/*
 * An empty final subclass of ImageLoader2 with no added members.
 */
package parser.states;

import analytics.ImageLoader2;

public final class NestedState extends ImageLoader2 {
}
