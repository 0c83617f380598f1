package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 250 of the colour screen. */
public class PaletteButton250ClickListener extends PaletteButtonClickListener {
    public PaletteButton250ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
