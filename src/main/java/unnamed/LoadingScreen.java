/*
 * A one-shot screen that shows a filled background with a centred loading label. The first update
 * after onShow only marks it shown so a paint can follow; the next update removes the screen and
 * restarts the level.
 */
package unnamed;

public final class LoadingScreen extends Component {
	private final GameController gameController;
	private boolean shown;

	public LoadingScreen(final GameController aGameController) {
		gameController = aGameController;
	}

	public final void onEnter(final Frame aFrame, final Display aDisplay) {
		add(new FillLayer(0));
		final TextLabel label = new TextLabel(gameController.getLargeFont(), Localizer.localize("LOADING"));
		label.offset.x = aDisplay.getWidth() / 2;
		label.offset.y = aDisplay.getHeight() / 2;
		add(label);
	}

	public final void onShow(final Frame aFrame, final Display aDisplay) {
		shown = false;
	}

	public final void update(final Frame aFrame) {
		super.update(aFrame);
		if (!shown) {
			shown = true;
			return;
		}
		// The screen is removed before the restart, so the level starts with this screen off the
		// stack.
		aFrame.removeScreen(this);
		gameController.restartLevel();
	}
}
