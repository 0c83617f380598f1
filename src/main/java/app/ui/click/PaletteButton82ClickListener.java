package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 82 of the colour screen. */
public class PaletteButton82ClickListener extends PaletteButtonClickListener {
    public PaletteButton82ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
