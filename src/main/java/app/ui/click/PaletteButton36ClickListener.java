package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 36 of the colour screen. */
public class PaletteButton36ClickListener extends PaletteButtonClickListener {
    public PaletteButton36ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
