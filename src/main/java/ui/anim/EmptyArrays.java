package ui.anim;

public abstract class EmptyArrays {
    public static final int[] emptyIntArray = new int[0];
}
