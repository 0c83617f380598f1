// The cases 0-3 of CreditTask, which call bundled library code (a Kotlin null check, WorkManager,
// MSAL's credential cache, the YubiKey prompt) and which no app code starts. They stand here, out
// of the build (pom <exclude>), for the library-code work; CreditTask keeps the app's cases 4-7.
package tasks;

import com.microsoft.identity.common.java.cache.SharedPreferencesAccountCredentialCacheWithMemoryCache;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import checks.PackageChecker;
import eu.zalnezo.nestleon2go.R;
import app.tink.TinkUtils;

public final class CreditLibraryTask implements Runnable {
    public final int caseIndex;
    public final Object payload;

    public CreditLibraryTask(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int index = this.caseIndex;
        Object obj = this.payload;
        switch (index) {
            case 0:
                // Always throws a NullPointerException after the check call.
                PackageChecker.check(obj);
                TinkUtils.ensureParameterNotNull(null, "this$0");
                throw null;
            case 1:
                androidx.work.impl.background.systemalarm.c_2.d((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            case 2:
                SharedPreferencesAccountCredentialCacheWithMemoryCache.a((SharedPreferencesAccountCredentialCacheWithMemoryCache) obj);
                return;
            case 3:
                ((YubiKeyPromptActivity) obj).x.setText(R.string.yubikit_prompt_wait);
                return;
        }
    }
}
