package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 7 of the colour screen. */
public class PaletteButton7ClickListener extends PaletteButtonClickListener {
    public PaletteButton7ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
