package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 244 of the colour screen. */
public class PaletteButton244ClickListener extends PaletteButtonClickListener {
    public PaletteButton244ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
