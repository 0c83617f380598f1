package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 180 of the colour screen. */
public class PaletteButton180ClickListener extends PaletteButtonClickListener {
    public PaletteButton180ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
