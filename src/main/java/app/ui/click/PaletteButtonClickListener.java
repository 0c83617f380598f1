package app.ui.click;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Palette button of the colour screen (each of the 255 has its own subclass): the chosen-colour
 * button takes the colour number (the palette button's text) and the colour of the palette button
 * that was clicked.
 */
public class PaletteButtonClickListener implements View.OnClickListener {
    public final ACT_kleur_kiezen screen;

    public PaletteButtonClickListener(ACT_kleur_kiezen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Button paletteButton = (Button) view;
        Zalnezo_HST.logEvent("Kleur kiezen: kleur " + paletteButton.getText());
        screen.colourButton.setText(paletteButton.getText());
        screen.colourButton.setBackgroundColor(((ColorDrawable) paletteButton.getBackground()).getColor());
        // in the walk-through the next step confirms the chosen colour
        screen.updateStep();
    }
}
