package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 178 of the colour screen. */
public class PaletteButton178ClickListener extends PaletteButtonClickListener {
    public PaletteButton178ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
