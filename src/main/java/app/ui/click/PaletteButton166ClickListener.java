package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 166 of the colour screen. */
public class PaletteButton166ClickListener extends PaletteButtonClickListener {
    public PaletteButton166ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
