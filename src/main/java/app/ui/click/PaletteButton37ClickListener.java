package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 37 of the colour screen. */
public class PaletteButton37ClickListener extends PaletteButtonClickListener {
    public PaletteButton37ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
