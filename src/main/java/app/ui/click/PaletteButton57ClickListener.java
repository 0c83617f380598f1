package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 57 of the colour screen. */
public class PaletteButton57ClickListener extends PaletteButtonClickListener {
    public PaletteButton57ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
