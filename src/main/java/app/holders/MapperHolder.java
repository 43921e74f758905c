/*
 * Keeps one a0_2 instance, created at class load and shared by every caller.
 */
package app.holders;

import qh.a0_2;

public abstract class MapperHolder {

    public static final a0_2 mapper = new a0_2();
}
