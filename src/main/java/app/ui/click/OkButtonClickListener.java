/*
 * Logs the click and writes three string extras into the screen's own launch intent: the colour
 * button's text, the walk-through step and the walk-through flag. It then returns that intent as
 * the OK result and finishes the screen.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/** OK of the colour screen: returns the chosen colour number as "kleur" with the walk-through state. */
public final class OkButtonClickListener implements View.OnClickListener {
    public final ACT_kleur_kiezen screen;

    public OkButtonClickListener(ACT_kleur_kiezen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Zalnezo_HST.logEvent("Kleur kiezen: OK");
        // The extras go into the launch intent object itself, not a new Intent.
        Intent result = screen.launchIntent;
        result.putExtra("kleur", screen.colourButton.getText().toString());
        // The step index is sent as text, so step 3 arrives as "3".
        result.putExtra("walk_through_nummer", String.valueOf(screen.stepIndex));
        result.putExtra("walk_through", screen.walkThroughFlag);
        screen.setResult(Activity.RESULT_OK, result);
        screen.finish();
    }
}
