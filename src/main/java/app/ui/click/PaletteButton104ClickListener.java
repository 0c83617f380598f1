package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 104 of the colour screen. */
public class PaletteButton104ClickListener extends PaletteButtonClickListener {
    public PaletteButton104ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
