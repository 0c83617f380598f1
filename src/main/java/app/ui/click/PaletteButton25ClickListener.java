package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 25 of the colour screen. */
public class PaletteButton25ClickListener extends PaletteButtonClickListener {
    public PaletteButton25ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
