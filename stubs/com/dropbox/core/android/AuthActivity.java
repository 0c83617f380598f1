// Stand-in for the Dropbox SDK's sign-in activity: only the static result intent that
// MiscUtil.readAuthResultFromIntent reads (null until a sign-in has returned one).
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Intent;

public class AuthActivity extends Activity {
    public static Intent result;
}
