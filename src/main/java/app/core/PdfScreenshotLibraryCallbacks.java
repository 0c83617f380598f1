// The callbacks that PdfScreenshotWriter also served for bundled library code (Firebase messaging's
// topic sync on success, an executor provider's create), which no app code uses. They stand here,
// out of the build (pom <exclude>), for the library-code work.
package app.core;

import com.google.firebase.messaging.FirebaseMessaging;

import messagingsync.TopicSyncer;

import tasks.SuccessCallback;

public final class PdfScreenshotLibraryCallbacks implements ExecutorProvider, SuccessCallback {

    public final Object target;

    public PdfScreenshotLibraryCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicSyncer syncer = (TopicSyncer) obj;

        // start a sync only when enabled, work is pending and no sync is running yet
        if (!firebaseMessaging.g.b() || syncer.store.peek() == null) {
            return;
        }
        boolean booleanValue;
        // The syncing flag is read under the syncer's own lock.
        synchronized (syncer) {
            booleanValue = syncer.syncing;
        }
        if (booleanValue) {
            return;
        }
        syncer.startSync(0);
    }

    @Override
    public Object create(ExecutorRequest request) {
        return this.target;
    }
}
