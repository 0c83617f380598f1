/*
 * Finishes an OTP screen from a collected string. run looks up the StringBuilder stored at index
 * in the owner's a, and only when it holds text does it cast the owner's c to OtpActivity$a, close
 * that host's outer activity with RESULT_OK and an "otp" extra, and then delete the entry.
 */
package app.util;

import android.content.Intent;

import com.yubico.yubikit.android.ui.OtpActivity$a;

public final class OtpResultPoster implements Runnable {
    public final com.yubico.yubikit.android.ui.a_2 owner;
    public final int index;

    public OtpResultPoster(com.yubico.yubikit.android.ui.a_2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        com.yubico.yubikit.android.ui.a_2 owner = this.owner;
        int index = this.index;
        StringBuilder builder = owner.a.get(index, new StringBuilder());
        // An absent index yields the fresh empty builder, so the run does nothing and leaves any
        // entry in place.
        if (builder.length() > 0) {
            com.yubico.yubikit.android.ui.a_2.a_3 listener = owner.c;
            String output = builder.toString();
            OtpActivity$a host = (OtpActivity$a) listener;
            Intent retIntent = new Intent();
            retIntent.putExtra("otp", output);
            host.this$0.setResult(-1, retIntent);
            host.this$0.finish();
            owner.a.delete(index);
        }
    }
}
