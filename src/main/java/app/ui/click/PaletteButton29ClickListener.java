package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 29 of the colour screen. */
public class PaletteButton29ClickListener extends PaletteButtonClickListener {
    public PaletteButton29ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
