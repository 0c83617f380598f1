package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 163 of the colour screen. */
public class PaletteButton163ClickListener extends PaletteButtonClickListener {
    public PaletteButton163ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
