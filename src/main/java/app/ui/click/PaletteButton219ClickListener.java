package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 219 of the colour screen. */
public class PaletteButton219ClickListener extends PaletteButtonClickListener {
    public PaletteButton219ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
