package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 70 of the colour screen. */
public class PaletteButton70ClickListener extends PaletteButtonClickListener {
    public PaletteButton70ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
