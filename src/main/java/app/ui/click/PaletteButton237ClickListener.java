package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 237 of the colour screen. */
public class PaletteButton237ClickListener extends PaletteButtonClickListener {
    public PaletteButton237ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
