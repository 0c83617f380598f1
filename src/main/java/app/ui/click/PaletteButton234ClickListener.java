package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 234 of the colour screen. */
public class PaletteButton234ClickListener extends PaletteButtonClickListener {
    public PaletteButton234ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
