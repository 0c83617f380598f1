package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 220 of the colour screen. */
public class PaletteButton220ClickListener extends PaletteButtonClickListener {
    public PaletteButton220ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
