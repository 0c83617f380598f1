package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 61 of the colour screen. */
public class PaletteButton61ClickListener extends PaletteButtonClickListener {
    public PaletteButton61ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
