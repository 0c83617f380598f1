/*
 * Supplies saved-state data for a registry by combining a restored Bundle with the current state
 * of every entry in a holder map. The holder comes from d.getValue(), which is built by calling
 * a0_2.b on the owner passed to the constructor. b() restores the earlier Bundle once, and a()
 * writes everything back out and clears the restored flag.
 */
package androidx.lifecycle;

import android.os.Bundle;

import h1.b_2;
import app.tink.q0_2;
import app.assetpack.service.v0_2;
import r9.c_2;

import java.util.Map;

/**
 * b records whether c has already been taken from the registry, so b() reads it only once per
 * cycle.
 */
public final class b0_2 implements b_2.b_3 {
    public final c_2 d;
    public final b_2 a;
    public boolean b;
    public Bundle c;

    @Override
    public Bundle a() {
        Bundle result = new Bundle();
        Bundle saved = this.c;
        if (saved != null) {
            result.putAll(saved);
        }
        c0_2 holder = (c0_2) this.d.getValue();
        for (Map.Entry<String, z_2> entry : holder.d.entrySet()) {
            String key = entry.getKey();
            Bundle bundle = entry.getValue().e.a();
            // Entries whose bundle q0_2.c matches Bundle.EMPTY are left out, so a key keeps its
            // restored value instead.
            if (!q0_2.c(bundle, Bundle.EMPTY)) {
                result.putBundle(key, bundle);
            }
        }
        // Clearing the flag lets a later b() call read the registry again.
        this.b = false;
        return result;
    }

    public final void b() {
        if (!this.b) {
            // The key passed here must match the key this provider's output is registered under,
            // or the restore finds nothing.
            this.c = this.a.a("androidx.lifecycle.internal.SavedStateHandlesProvider");
            this.b = true;
            c0_2 holder = (c0_2) this.d.getValue();
        }
    }

    public b0_2(b_2 registry, k0_2 viewModelStoreOwner) {
        q0_2.m(registry, "savedStateRegistry");
        this.a = registry;
        this.d = v0_2.e(new a(viewModelStoreOwner));
    }

    public static final class a extends ca.j_2 implements ba.a_2 {
        public final k0_2 val$d;

        @Override
        public Object invoke() {
            return a0_2.b(val$d);
        }

        public a(k0_2 viewModelStoreOwner) {
            super(0);
            val$d = viewModelStoreOwner;
        }
    }
}
