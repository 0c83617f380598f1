/*
 * One object implements several callback interfaces, and the int kind chosen at construction picks
 * what a call does. The one-argument constructor makes its own container: a HashMap for kind 1,
 * for getReference, and an ArrayDeque otherwise. The two-argument constructor stores a
 * caller-supplied payload. Each method casts payload to the type it expects, so a kind paired with
 * the wrong payload type throws ClassCastException when that method runs.
 */
package app.locfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import f4.b4_2;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.media.c0_2;

import app.assetpack.service.f2_2;
import app.assetpack.service.i2_2;

import app.ads.ba0;
import app.ads.bm;
import app.ads.ct1;
import app.ads.ge1;
import app.ads.jt1;
import app.ads.l30;
import app.ads.lb0;
import app.ads.nd2;
import app.ads.ns;
import app.ads.ns1;
import app.ads.pc2;
import app.ads.pi;
import app.ads.sg;
import app.ads.t51;
import app.ads.tj;
import app.ads.u81;
import app.ads.ug0;
import app.ads.v81;
import app.ads.vg0;
import app.ads.vj;
import app.ads.w81;
import app.ads.wj;
import app.ads.xj;
import app.ads.xs1;
import app.ads.yh;
import app.ads.yj;
import app.ads.yn1;
import app.ads.zh;

public class AdConfigTask implements yn1, l30, sg, ns1, t51, s6.r_2 {

    /**
     * Only a_7 (kind 2 against any other) and e (kind 6 against any other) branch on kind; the
     * other methods always use payload the same way.
     */
    public final int kind;
    public final Object payload;

    public AdConfigTask(final int kind) {
        this.kind = kind;
        switch (kind) {
            default -> this.payload = new ArrayDeque();
            case 1 -> this.payload = new HashMap();
        }
    }

    /**
     * Creates one AtomicReference per key on first request. The check-and-put runs under this
     * object's lock, so two callers asking for the same new key are handed the same instance: the
     * first call with "x" inserts and returns a reference, and later calls return that same one.
     */
    public AtomicReference getReference(String key) {
        synchronized (this) {
            if (!((Map) payload).containsKey(key)) {
                ((Map) payload).put(key, new AtomicReference());
            }
        }
        return (AtomicReference) ((Map) payload).get(key);
    }

    @Override
    public Object a_7() {
        switch (kind) {
            case 2:
            {
                Context context = (Context) this.payload;
                tj firstFlag = yj.a;
                xj flags = f4.r_2.d.c;
                // c is set true only after the whole setup below finishes, so it is tested once
                // outside the lock on a to skip the work cheaply and again inside it so only one
                // thread does the setup.
                if (!flags.c) {
                    synchronized (flags.a) {
                        if (!flags.c) {
                            if (!flags.d) {
                                flags.d = true;
                            }
                            Context appContext;
                            // Falls back to the given context when it has no application context.
                            if (context.getApplicationContext() == null) {
                                appContext = context;
                            } else {
                                appContext = context.getApplicationContext();
                            }
                            flags.g = appContext;
                            try {
                                // A missing package or a null result is swallowed, leaving f
                                // unchanged, so setup goes on without the metadata.
                                flags.f = i5.c_2.a(appContext).a(flags.g.getPackageName(), 128).metaData;
                            } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {}
                            try {
                                Context remoteContext = y4.j_2.a(context);
                                // Prefers the context returned by y4.j_2.a, then the application
                                // context, and keeps the original only when both are null.
                                if (remoteContext != null || (remoteContext = context.getApplicationContext()) != null) {
                                    context = remoteContext;
                                }
                                vj flagValues = f4.r_2.d.b;
                                SharedPreferences sharedPreferences = context.getSharedPreferences("google_ads_flags", 0);
                                flags.e = sharedPreferences;
                                if (sharedPreferences != null) {
                                    // Registering flags keeps it told of later edits to these
                                    // preferences.
                                    sharedPreferences.registerOnSharedPreferenceChangeListener(flags);
                                }
                                wj listener = new wj(flags);
                                bm.a.set(listener);
                                flags.b();
                                flags.c = true;
                            } finally {
                                // Runs whether or not the setup throws, so d is cleared and
                                // b.open() still happens; c stays false after a failure, so a
                                // later call repeats the setup.
                                flags.d = false;
                                flags.b.open();
                            }
                        }
                    }
                }
                return null;
            }
            // Every kind except 2 treats payload as an i2_2.
            default:
                return f2_2.a(
                        ((i2_2) payload).b()
                );
        }
    }

    @Override
    public void e(Object obj) {
        switch (kind) {
            case 6:
            {
                nd2 source = (nd2) this.payload;
                lb0 receiver = (lb0) obj;
                int marker = pc2.X;
                receiver.o0(source.l, source.e);
                return;
            }
            default:
                return;
        }
    }

    /**
     * g is called on the builder before its e field, cast to zh, is passed to zh.J together with
     * the payload.
     */
    @Override
    public void r(yh builder) {
        final pi target = (pi) payload;
        builder.g();
        zh.J((zh) builder.e, target);
    }

    /**
     * Stores payload as given; the caller must pair kind with the payload type the used method
     * casts to.
     */
    public AdConfigTask(Object obj, int i) {
        kind = i;
        payload = obj;
    }

    @Override
    public jt1 a_10() {
        final w81 loader = (w81) payload;
        String adUnit = loader.a;
        tj hideAdUnitFlag = yj.e6;
        f4.r_2 registry = f4.r_2.d;
        // When the e6 flag reads true, the label becomes "UNKNOWN" and the real ad unit string
        // stays out of the request.
        String adUnitLabel = ((Boolean) registry.c.a(hideAdUnitFlag)).booleanValue() ? "UNKNOWN" : adUnit;
        ba0 requestBuilder = loader.f.p();
        ug0 requestConfig = new ug0();
        requestConfig.a = loader.d;
        ge1 paramBuilder = new ge1();
        paramBuilder.c = "adUnitId";
        paramBuilder.a = loader.e.d;
        paramBuilder.b = new b4_2();
        requestConfig.b = paramBuilder.a();
        requestBuilder.e = new vg0(requestConfig);
        c0_2 labelHolder = new c0_2();
        labelHolder.e = adUnitLabel;
        requestBuilder.k = new n4.e_2(labelHolder);
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        new HashSet<>();
        xs1 request = xs1.s(requestBuilder.a().b());
        tj timeoutFlag = yj.f6;
        // The request goes first to ct1.o with the f6 flag value as a millisecond count, then to
        // ct1.m with u81.a, and the outer ct1.h call with Exception.class and v81.a wraps both
        // steps.
        return ct1.h(ct1.m((xs1) ct1.o(request, (Long) registry.c.a(timeoutFlag), TimeUnit.MILLISECONDS, loader.c), u81.a, loader.b), Exception.class, v81.a, loader.b);
    }

    @Override
    public void a_9() {
        ((ns) this.payload).n.i();
    }
}
