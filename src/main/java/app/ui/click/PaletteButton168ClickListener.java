package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 168 of the colour screen. */
public class PaletteButton168ClickListener extends PaletteButtonClickListener {
    public PaletteButton168ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
