package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 159 of the colour screen. */
public class PaletteButton159ClickListener extends PaletteButtonClickListener {
    public PaletteButton159ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
