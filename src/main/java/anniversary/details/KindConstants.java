package anniversary.details;

public final class KindConstants extends AbstractKind {
    public static final KindConstants KIND_A;
    public static final KindConstants KIND_B;
    public static final KindConstants KIND_C;
    public static final KindConstants KIND_D;

    static {
        KindConstants kindConstants = new KindConstants();
        KIND_A = kindConstants;
        KindConstants kindConstants2 = new KindConstants();
        KIND_B = kindConstants2;
        KindConstants kindConstants3 = new KindConstants();
        KIND_C = kindConstants3;
        KindConstants kindConstants4 = new KindConstants();
        KIND_D = kindConstants4;
    }
}
