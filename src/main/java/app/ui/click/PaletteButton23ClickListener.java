package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 23 of the colour screen. */
public class PaletteButton23ClickListener extends PaletteButtonClickListener {
    public PaletteButton23ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
