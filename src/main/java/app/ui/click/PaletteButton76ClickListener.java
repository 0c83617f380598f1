package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 76 of the colour screen. */
public class PaletteButton76ClickListener extends PaletteButtonClickListener {
    public PaletteButton76ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
