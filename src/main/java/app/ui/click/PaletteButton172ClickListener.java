package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 172 of the colour screen. */
public class PaletteButton172ClickListener extends PaletteButtonClickListener {
    public PaletteButton172ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
