package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 216 of the colour screen. */
public class PaletteButton216ClickListener extends PaletteButtonClickListener {
    public PaletteButton216ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
