package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 142 of the colour screen. */
public class PaletteButton142ClickListener extends PaletteButtonClickListener {
    public PaletteButton142ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
