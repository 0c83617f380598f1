package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 221 of the colour screen. */
public class PaletteButton221ClickListener extends PaletteButtonClickListener {
    public PaletteButton221ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
