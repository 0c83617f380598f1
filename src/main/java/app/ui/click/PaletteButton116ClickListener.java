package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 116 of the colour screen. */
public class PaletteButton116ClickListener extends PaletteButtonClickListener {
    public PaletteButton116ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
