package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 242 of the colour screen. */
public class PaletteButton242ClickListener extends PaletteButtonClickListener {
    public PaletteButton242ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
