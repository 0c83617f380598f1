package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 129 of the colour screen. */
public class PaletteButton129ClickListener extends PaletteButtonClickListener {
    public PaletteButton129ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
