package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 177 of the colour screen. */
public class PaletteButton177ClickListener extends PaletteButtonClickListener {
    public PaletteButton177ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
