package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 151 of the colour screen. */
public class PaletteButton151ClickListener extends PaletteButtonClickListener {
    public PaletteButton151ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
