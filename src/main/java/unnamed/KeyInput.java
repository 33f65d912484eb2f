/*
 * Turns raw key events into virtual keys 1 to 10 that the game polls. handleKey queues presses and
 * queueKey queues releases. Each call to update applies at most one queued event to the pending
 * flags and generates auto-repeat for held keys. The poll methods read and clear a pending flag,
 * so each press or repeat is seen once. handleKey also follows two typed key sequences, setting
 * patternDone or lastKey.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyInput {
	/**
	 * Display, mit dem Tasteneingabe abgefragt ist.
	 */
	public PlatformKeys view;
	public int action;
	public int keyCode;
	public int lastKey;
	public boolean patternDone;

	public int repeatRate;
	public int repeatDelay;
	public boolean[] fixedKeys = new boolean[11];
	public int keyOne;
	public int keyTwo;
	public int keyFive;
	public int keySix;
	public int keyEight;
	public int keyNine;
	public int keyTen;
	public int keyEleven;
	public int keyTwelve;
	public int keyStar;
	public int keyHash;
	public int keySoftLeft;
	public int keySoftRight;
	private int keyMenu;

	private int sequenceIndexB;
	private int sequenceIndexA;
	private int queueSize;

	private final int[] eventQueue = new int[32];
	private final boolean[] pending = new boolean[11];
	private final int[] repeatCounter = new int[11];
	private final boolean[] repeating = new boolean[11];

	// key code sequences: # * 1 5 9 and # * 3 5 7
	private static final int[] sequenceA = { 35, 42, 49, 53, 57 };
	private static final int[] sequenceB = { 35, 42, 51, 53, 55 };

	public final void createView(Canvas game) {
		if (view != null) return;
		view = new PlatformKeys(game);
	}

	public final void resetKeyCodes() {
		keyOne = 1;
		keyTwo = 2;
		keyFive = 5;
		keySix = 6;
		keyEight = 8;
		keyNine = 9;
		keyTen = 10;
		keyEleven = 11;
		keyTwelve = 12;
		keyStar = 42;
		keyHash = 35;
		keySoftLeft = -6;
		keySoftRight = -7;
		keyMenu = 80;
	}

	public final void reset(int repeatMillis) {
		for (int i = 0; i < repeatCounter.length; i++) {
			repeatCounter[i] = 0;
			pending[i] = repeating[i] = fixedKeys[i] = false;
		}
		// Both values count update calls derived from repeatMillis: reset(300) waits 150 calls
		// before the first repeat and 99 between later ones. The constructor's reset(0) makes both
		// zero, so a held key repeats on every update.
		repeatDelay = repeatMillis * 50 / 100;
		repeatRate = repeatMillis * 33 / 100;
		// With these flags set, update skips auto-repeat for keys 5 to 9, so they need a fresh
		// press each time.
		fixedKeys[5] = fixedKeys[6] = fixedKeys[9] = fixedKeys[7] = fixedKeys[8] = true;
		queueSize = 0;
	}

	public final boolean pollOne() {
		return consumeKey(1);
	}
	public final boolean pollTwo() {
		return consumeKey(2);
	}
	public final boolean pollThree() {
		return consumeKey(3);
	}
	public final boolean pollFour() {
		return consumeKey(4);
	}
	public final boolean pollFiveOrSix() {
		// Short-circuits: if 5 was pending, 6 stays pending for a later poll.
		return consumeKey(5) || consumeKey(6);
	}
	public final boolean pollFive() {
		return consumeKey(5);
	}
	public final boolean pollSix() {
		return consumeKey(6);
	}
	public final boolean pollSeven() {
		return consumeKey(7);
	}
	public final boolean pollEight() {
		return consumeKey(8);
	}
	public final boolean pollNine() {
		return consumeKey(9);
	}

	public final boolean consumeKey(int virtualKey) {
		// Read-and-clear, so two polls in a row for one press return true and then false.
		boolean ret = pending[virtualKey];
		pending[virtualKey] = false;
		return ret;
	}

	public final boolean hasPending() {
		for (int i = 0; i < pending.length; i++) {
			if (pending[i]) return true;
		}
		if (queueSize > 0) return true;
		return false;
	}

	KeyInput() {
		reset(0);
		resetKeyCodes();
	}

	final void update() {
		if (queueSize > 0) {
			int key = this.eventQueue[0];
			// Bit 16 marks a press, and the low 16 bits hold the virtual key.
			boolean press = (key & 0x10000) == 0x10000;
			key = key & 0xFFFF;
			if (press) {
				this.pending[key] = true;
				setRepeat(key, true);
			} else {
				setRepeat(key, false);
				this.pending[key] = false;
			}
			// Shifts the rest of the queue down; since one event is applied per call, a burst of
			// events is spread over several updates.
			System.arraycopy(this.eventQueue, 1, this.eventQueue, 0, this.queueSize - 1);
			this.queueSize--;
		}

		for (int i = 0; i < 11; i++) {
			if (this.fixedKeys[i] || !this.repeating[i]) continue;
			if (this.repeatCounter[i] > 0) {
				this.repeatCounter[i]--;
				continue;
			}
			// The counter has reached zero, so a repeat fires and the count restarts from
			// repeatRate.
			this.repeatCounter[i] = this.repeatRate;
			this.pending[i] = true;
		}
	}

	final void handleKey(int keyCode, int code) {
		int key;
		if ((key = mapKey(keyCode, code)) != 0) {
			if (this.queueSize == this.eventQueue.length) this.queueSize--;
			this.eventQueue[this.queueSize++] = 0x10000 | key;
		}

		// Sequence B is checked before advancing, so the key after a complete sequence B is the
		// one recorded: a key code of 50 stores 72. The reset also keeps advanceSequence from
		// reading past the end of the array.
		if (this.sequenceIndexB == sequenceB.length) {
			this.lastKey = keyCode - 48 + 70;
			this.sequenceIndexB = 0;
		}
		this.sequenceIndexB = this.advanceSequence(sequenceB, this.sequenceIndexB, keyCode);

		this.sequenceIndexA = this.advanceSequence(sequenceA, this.sequenceIndexA, keyCode);
		if (this.sequenceIndexA == sequenceA.length) {
			this.patternDone = true;
			this.sequenceIndexA = 0;
		}
	}

	final void queueKey(int code, int action) {
		int key;
		if ((key = mapKey(code, action)) != 0) {
			//if the queue is full, the newest queued key is overwritten
			if (this.queueSize == this.eventQueue.length) this.queueSize--;
			this.eventQueue[this.queueSize++] = key;
		}
	}

	private final void setRepeat(int key, boolean active) {
		this.repeating[key] = active;
		this.repeatCounter[key] = active ? this.repeatDelay : 0;
	}

	/**
	 * Also records the raw values in keyCode and action. The game action is matched against every
	 * mapping before the key code is tried. A result of 0 means unmapped and callers drop it, so
	 * index 0 of the per-key arrays is never set by events.
	 */
	private final int mapKey(int code, int action) {
		this.keyCode = code;
		this.action = action;
		if (action == keyTwo) return 1;
		if (action == keyFive) return 2;
		if (action == keyOne) return 3;
		if (action == keySix) return 4;
		if (action == keyEight) return 5;
		if (action == keyNine) return 5;
		if (action == keyTen) return 6;
		if (action == keyEleven) return 5;
		if (action == keyTwelve) return 6;
		if (action == keyStar) return 5;
		if (action == keyHash) return 6;
		if (action == keySoftLeft) return 7;
		if (action == keySoftRight) return 8;
		if (code == keyTwo) return 1;
		if (code == keyFive) return 2;
		if (code == keyOne) return 3;
		if (code == keySix) return 4;
		if (code == keyEight) return 5;
		if (code == keyNine) return 5;
		if (code == keyTen) return 6;
		if (code == keyEleven) return 5;
		if (code == keyTwelve) return 6;
		if (code == keyStar) return 5;
		if (code == keyHash) return 6;
		if (code == keySoftLeft) return 7;
		if (code == keySoftRight) return 8;
		if (code == keyMenu) return 10;
		// soft key codes used by various devices
		switch (code) {
		case -203:
		case -22:
		case -20:
		case -11:
		case -7:
		case -4:
		case 22:
		case 57346:
			return 8;
		case -202:
		case -21:
		case -10:
		case -6:
		case -1:
		case 21:
		case 57345:
			return 7;
		}
		return 0;
	}

	/**
	 * Returns the new match length: a match at index extends it, and a mismatch retries the code
	 * as a first element, else 0. With sequence A at index 2, code 35 mismatches 49 and restarts
	 * at 1.
	 */
	private final int advanceSequence(int[] sequence, int index, int code) {
		while (sequence[index] != code) {
			if (index == 0) return 0;
			index = 0;
		}
		return index + 1;
	}
}
