package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 146 of the colour screen. */
public class PaletteButton146ClickListener extends PaletteButtonClickListener {
    public PaletteButton146ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
