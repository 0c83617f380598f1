package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 71 of the colour screen. */
public class PaletteButton71ClickListener extends PaletteButtonClickListener {
    public PaletteButton71ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
