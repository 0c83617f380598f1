package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 30 of the colour screen. */
public class PaletteButton30ClickListener extends PaletteButtonClickListener {
    public PaletteButton30ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
