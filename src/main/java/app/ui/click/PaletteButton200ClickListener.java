package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 200 of the colour screen. */
public class PaletteButton200ClickListener extends PaletteButtonClickListener {
    public PaletteButton200ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
