package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 22 of the colour screen. */
public class PaletteButton22ClickListener extends PaletteButtonClickListener {
    public PaletteButton22ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
