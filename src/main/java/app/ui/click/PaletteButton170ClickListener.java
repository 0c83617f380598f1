package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 170 of the colour screen. */
public class PaletteButton170ClickListener extends PaletteButtonClickListener {
    public PaletteButton170ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
