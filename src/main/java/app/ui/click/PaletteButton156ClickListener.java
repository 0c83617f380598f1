package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 156 of the colour screen. */
public class PaletteButton156ClickListener extends PaletteButtonClickListener {
    public PaletteButton156ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
