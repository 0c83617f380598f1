package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 46 of the colour screen. */
public class PaletteButton46ClickListener extends PaletteButtonClickListener {
    public PaletteButton46ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
