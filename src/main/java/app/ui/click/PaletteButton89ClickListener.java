package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 89 of the colour screen. */
public class PaletteButton89ClickListener extends PaletteButtonClickListener {
    public PaletteButton89ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
