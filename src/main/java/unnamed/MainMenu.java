/*
 * The main menu screen. onEnter registers the screen stack and text font, adds five localized
 * items keyed by the id constants, and selects the first. onShow relabels the soft keys each time
 * the menu is shown. Activating an item dispatches on its id, either to the game controller or by
 * pushing a help or controls screen.
 */
package unnamed;

public final class MainMenu extends MenuScreen {
	private final GameController gameController;

	private static final int START_GAME = 0;
	private static final int HELP = 1;
	private static final int OPTIONS = 2;
	private static final int CONTROLS = 3;
	private static final int QUIT = 4;

	public MainMenu(final GameController aGameController) {
		super(aGameController.getLargeFont());
		gameController = aGameController;
	}

	public final void onEnter(final Frame aFrame, final Display aDisplay) {
		add(gameController.getScreenStack());
		add(gameController.getTextFont());

		addItem(START_GAME, Localizer.localize("START GAME"));
		addItem(HELP, Localizer.localize("HELP"));
		addItem(OPTIONS, Localizer.localize("OPTIONS"));
		addItem(CONTROLS, Localizer.localize("CONTROLS"));
		addItem(QUIT, Localizer.localize("QUIT"));
		// Preselects START GAME, the item added first.
		select(0);
	}

	public final void onShow(final Frame aFrame, final Display aDisplay) {
		gameController.getTextFont().setLabels(Localizer.localize("SELECT"), Localizer.localize("QUIT"));
	}

	protected final void onItemActivated(final MessageBar aItem) {
		switch (aItem.id) {
		case START_GAME:
			gameController.showLoadingScreen();
			break;
		case HELP:
			getGame().pushScreen(new HelpScreen(gameController));
			break;
		case OPTIONS:
			gameController.showOptionsScreen();
			break;
		case CONTROLS:
			getGame().pushScreen(new ControlsMenu(gameController));
			break;
		case QUIT:
			gameController.showQuitScreen();
			break;
		}
	}

	/**
	 * Going back asks to quit, the same as choosing the QUIT item.
	 */
	protected final void goBack() {
		gameController.showQuitScreen();
	}
}
