package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 194 of the colour screen. */
public class PaletteButton194ClickListener extends PaletteButtonClickListener {
    public PaletteButton194ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
