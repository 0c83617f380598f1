// The cases 0-2 of ActionTask, which call bundled library code (a Kotlin null check, WorkManager,
// the YubiKey prompt) and which no app code starts. They stand here, out of the build (pom
// <exclude>), for the library-code work; ActionTask keeps the app's cases 3 and up.
package tasks;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import checks.PackageChecker;
import app.tink.TinkUtils;

public final class ActionLibraryTask implements Runnable {
    public final int caseIndex;
    public final Object payload;

    public ActionLibraryTask(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int index = this.caseIndex;
        Object obj = this.payload;
        switch (index) {
            case 0:
                // This case always ends by throwing, since throw null raises a
                // NullPointerException after the check call.
                PackageChecker.check(obj);
                TinkUtils.checkParameterNotNull(null, "this$0");
                throw null;
            case 1:
                androidx.work.impl.background.systemalarm.c_2.d((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            case 2:
                YubiKeyPromptActivity yubiKeyPromptActivity = (YubiKeyPromptActivity) obj;
                // Finishes the prompt only when its q flag is set; otherwise the call does
                // nothing.
                if (yubiKeyPromptActivity.q) {
                    yubiKeyPromptActivity.finish();
                    return;
                }
                return;
        }
    }
}
