package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 137 of the colour screen. */
public class PaletteButton137ClickListener extends PaletteButtonClickListener {
    public PaletteButton137ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
