package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 15 of the colour screen. */
public class PaletteButton15ClickListener extends PaletteButtonClickListener {
    public PaletteButton15ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
