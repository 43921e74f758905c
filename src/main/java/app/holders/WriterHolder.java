/*
 * Keeps one r_2 instance, created at class load and shared by every caller.
 */
package app.holders;

import qh.r_2;

public abstract class WriterHolder {

    public static final r_2 writer = new r_2();
}
