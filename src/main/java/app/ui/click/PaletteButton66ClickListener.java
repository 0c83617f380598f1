package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 66 of the colour screen. */
public class PaletteButton66ClickListener extends PaletteButtonClickListener {
    public PaletteButton66ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
