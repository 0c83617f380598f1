package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 27 of the colour screen. */
public class PaletteButton27ClickListener extends PaletteButtonClickListener {
    public PaletteButton27ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
