/*
 * The first menu: onEnter adds the intro text, the soft key labels and one start item. Activating
 * the item removes this screen, and going back exits the program.
 */
package unnamed;

public final class StartMenu extends MenuScreen {
	public SoftKeyLabels nextScreen;
	private final BitmapFont font;

	public StartMenu(final BitmapFont aFont) {
		super(aFont);
		font = aFont;
	}

	public final void onEnter(final Frame aFrame, final Display aDisplay) {
		final String intro = aFrame.loader.readResourceText(Localizer.localize("/intro.txt"));
		add(new TypewriterText(font, intro));
		// nextScreen must be set before entry, because it is added as a child here and onShow
		// calls it.
		add(nextScreen);

		addItem(0, Localizer.localize("START"));
		select(0);
	}

	public final void onShow(final Frame aFrame, final Display aDisplay) {
		nextScreen.setLabels(Localizer.localize("START"), Localizer.localize("EXIT"));
	}

	protected final void onItemActivated(final MessageBar aItem) {
		getGame().removeScreen(this);
	}

	protected final void goBack() {
		getGame().exit();
	}
}
