package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 45 of the colour screen. */
public class PaletteButton45ClickListener extends PaletteButtonClickListener {
    public PaletteButton45ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
