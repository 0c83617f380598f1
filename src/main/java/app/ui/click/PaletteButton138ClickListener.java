package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 138 of the colour screen. */
public class PaletteButton138ClickListener extends PaletteButtonClickListener {
    public PaletteButton138ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
