package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 179 of the colour screen. */
public class PaletteButton179ClickListener extends PaletteButtonClickListener {
    public PaletteButton179ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
