package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 224 of the colour screen. */
public class PaletteButton224ClickListener extends PaletteButtonClickListener {
    public PaletteButton224ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
