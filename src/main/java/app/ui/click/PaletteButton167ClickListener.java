package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 167 of the colour screen. */
public class PaletteButton167ClickListener extends PaletteButtonClickListener {
    public PaletteButton167ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
