package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 191 of the colour screen. */
public class PaletteButton191ClickListener extends PaletteButtonClickListener {
    public PaletteButton191ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
