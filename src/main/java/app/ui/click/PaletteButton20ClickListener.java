package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 20 of the colour screen. */
public class PaletteButton20ClickListener extends PaletteButtonClickListener {
    public PaletteButton20ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
