/*
 * Keeps one e_2 instance, created at class load and shared by every caller.
 */
package app.holders;

import qh.e_2;

public abstract class CodecHolder {

    public static final e_2 codec = new e_2();
}
