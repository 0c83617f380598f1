package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 249 of the colour screen. */
public class PaletteButton249ClickListener extends PaletteButtonClickListener {
    public PaletteButton249ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
