package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 38 of the colour screen. */
public class PaletteButton38ClickListener extends PaletteButtonClickListener {
    public PaletteButton38ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
