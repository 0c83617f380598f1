package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 184 of the colour screen. */
public class PaletteButton184ClickListener extends PaletteButtonClickListener {
    public PaletteButton184ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
