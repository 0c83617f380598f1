package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 233 of the colour screen. */
public class PaletteButton233ClickListener extends PaletteButtonClickListener {
    public PaletteButton233ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
