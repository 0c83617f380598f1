package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 98 of the colour screen. */
public class PaletteButton98ClickListener extends PaletteButtonClickListener {
    public PaletteButton98ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
