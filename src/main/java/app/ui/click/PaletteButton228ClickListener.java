package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 228 of the colour screen. */
public class PaletteButton228ClickListener extends PaletteButtonClickListener {
    public PaletteButton228ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
