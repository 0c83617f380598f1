package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 68 of the colour screen. */
public class PaletteButton68ClickListener extends PaletteButtonClickListener {
    public PaletteButton68ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
