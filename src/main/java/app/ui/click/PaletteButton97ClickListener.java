package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 97 of the colour screen. */
public class PaletteButton97ClickListener extends PaletteButtonClickListener {
    public PaletteButton97ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
