package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 212 of the colour screen. */
public class PaletteButton212ClickListener extends PaletteButtonClickListener {
    public PaletteButton212ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
