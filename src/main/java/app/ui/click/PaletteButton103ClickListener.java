package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 103 of the colour screen. */
public class PaletteButton103ClickListener extends PaletteButtonClickListener {
    public PaletteButton103ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
