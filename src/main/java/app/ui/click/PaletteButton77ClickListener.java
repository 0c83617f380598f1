package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 77 of the colour screen. */
public class PaletteButton77ClickListener extends PaletteButtonClickListener {
    public PaletteButton77ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
