/*
 * Lays out a vertical menu of MessageBar entries and drives it from key input. Each update acts on
 * at most one key, in a fixed priority order: it moves the selection up or down with wrap-around,
 * hands the selected item to the subclass through onItemActivated, or pops the screen. addItem
 * places entries centred horizontally, stacked downward. select keeps exactly one entry
 * highlighted.
 */
package unnamed;

public abstract class MenuScreen extends Component {
	public final TextRenderer font;
	public final ItemList items = new ItemList(5, 5);
	public int selectedIndex;

	public MenuScreen(TextRenderer font) {
		this.font = font;
	}

	public final void update(Frame g) {
		KeyInput keyInput = g.keyInput;
		if (keyInput.pollThree()) {
			this.select(this.selectedIndex - 1);
		} else if (keyInput.pollFour()) {
			this.select(this.selectedIndex + 1);
		} else if (keyInput.pollSeven() || keyInput.pollNine() || keyInput.pollFiveOrSix()) {
			this.onItemActivated(itemAt(this.selectedIndex));
		} else if (keyInput.pollEight()) {
			goBack();
		}

		super.update(g);
	}

	protected abstract void onItemActivated(MessageBar item);

	protected void goBack() {
		getGame().popScreen();
	}

	protected final MessageBar addItem(int id, String label) {
		//this assumes the same font size for all entries
		Point p = new Point(getScreen().getWidth() / 2, this.font.getLineHeight() * 3 / 2 * (items.size + 2));
		MessageBar mb = new MessageBar(this.font, label, p);
		mb.id = id;
		add(mb);
		items.add(mb);
		return mb;
	}

	protected final void reselect() {
		select(selectedIndex);
	}

	protected void select(int newIndex) {
		int count = this.items.size;
		// Adding count before the modulo wraps negatives. With 4 items, -1 becomes 3 and 4 becomes
		// 0. An empty list makes count zero and throws ArithmeticException.
		newIndex = (newIndex + count) % count;
		this.selectedIndex = newIndex;
		for (int i = 0; i < count; i++) {
			MessageBar mb = itemAt(i);
			mb.setHighlighted(i == newIndex);
		}
	}

	private final MessageBar itemAt(int index) {
		return ((MessageBar) this.items.get(index));
	}
}
