package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 227 of the colour screen. */
public class PaletteButton227ClickListener extends PaletteButtonClickListener {
    public PaletteButton227ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
