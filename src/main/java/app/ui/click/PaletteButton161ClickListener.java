package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 161 of the colour screen. */
public class PaletteButton161ClickListener extends PaletteButtonClickListener {
    public PaletteButton161ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
