package androidx.lifecycle;

/**
 * Lazy initializer that creates the holder from the captured owner when first invoked.
 */
public final class b0_2$a extends ca.j_2 implements ba.a_2 {
    public final k0_2 val$d;

    @Override
    public Object invoke() {
        return a0_2.b(val$d);
    }

    public b0_2$a(k0_2 viewModelStoreOwner) {
        super(0);
        val$d = viewModelStoreOwner;
    }
}
