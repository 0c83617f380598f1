package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 229 of the colour screen. */
public class PaletteButton229ClickListener extends PaletteButtonClickListener {
    public PaletteButton229ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
