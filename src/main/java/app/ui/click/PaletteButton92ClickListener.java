package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 92 of the colour screen. */
public class PaletteButton92ClickListener extends PaletteButtonClickListener {
    public PaletteButton92ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
