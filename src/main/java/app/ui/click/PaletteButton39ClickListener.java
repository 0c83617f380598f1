package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 39 of the colour screen. */
public class PaletteButton39ClickListener extends PaletteButtonClickListener {
    public PaletteButton39ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
