// Stand-in for YubiKit's YubiKey prompt screen: a plain activity with the minified prompt
// defaults field that the merged click listener reads. Nothing talks to a key.
package com.yubico.yubikit.android.ui;

import android.app.Activity;

public class YubiKeyPromptActivity extends Activity {
    public static prompt.PromptDefaults A = new prompt.PromptDefaults();
    // lock the cancel button takes before it closes the prompt
    public final Object d = new Object();
}
