package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 173 of the colour screen. */
public class PaletteButton173ClickListener extends PaletteButtonClickListener {
    public PaletteButton173ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
