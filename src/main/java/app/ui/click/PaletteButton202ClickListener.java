package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 202 of the colour screen. */
public class PaletteButton202ClickListener extends PaletteButtonClickListener {
    public PaletteButton202ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
