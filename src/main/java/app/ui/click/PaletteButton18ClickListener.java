package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 18 of the colour screen. */
public class PaletteButton18ClickListener extends PaletteButtonClickListener {
    public PaletteButton18ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
