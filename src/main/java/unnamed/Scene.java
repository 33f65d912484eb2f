package unnamed;

public abstract class Scene {
	Frame game;
	Display screen;

	public abstract void update(Frame game);
	public abstract void draw(Display screen);
	/**
	 * Gesamteinstiegsmethode für eine Scene; ruft beim ersten Eintritt zunächst
	 * <code>onEnter</code>, dann <code>onShow</code> auf.
	 * @param screen das Display, welches die Scene anzeigen wird
	 */
	public void enter(Frame game, Display screen) {
		boolean reenter = this.game != null && this.screen != null;
		this.game = game;
		this.screen = screen;
		if (!reenter) onEnter(game, screen);
		onShow(game, screen);
	}
	/**
	 * Aufruf, nachdem eine Scene mit einem Display assoziiert wurde. Dies
	 * kann VOR <code>onShow</code> passieren, wobei dann erst <code>onEnter</code>
	 * aufgerufen wird, dann erst <code>onShow</code>. Muss dergleichen
	 * passieren, wenn die Scene bereits komplett eingerichtet ist, wird
	 * nur <code>onShow</code> aufgerufen.
	 * Regel: Erzeugung-spezifische Sachen nach <code>onEnter</code>.
	 * Stattdessen erscheinungsbildspezifische Sachen nach <code>onShow</code>.
	 * @param screen das Display, welches die Scene ab jetzt anzeigt
	 */
	public void onEnter(Frame game, Display screen) {}
	/**
	 * Aufruf, nachdem eine Scene am aktiven Display angezeigt wird. Siehe auch
	 * {@link #onEnter}.
	 * @param screen das Display, welches die Scene anzeigen wird
	 */
	public void onShow(Frame game, Display screen) {}
	public void onLeave(Frame game) {}

	protected final Display getScreen() {
		if (screen == null) throw new IllegalStateException(); //attempted use before enter
		return screen;
	}
	protected final Frame getGame() {
		if (game == null) throw new IllegalStateException(); //attempted use before enter
		return game;
	}
}
