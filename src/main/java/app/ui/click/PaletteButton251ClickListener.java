package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 251 of the colour screen. */
public class PaletteButton251ClickListener extends PaletteButtonClickListener {
    public PaletteButton251ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
