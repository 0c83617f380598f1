package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 182 of the colour screen. */
public class PaletteButton182ClickListener extends PaletteButtonClickListener {
    public PaletteButton182ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
