/*
 * Persists a subclass's settings as one record, id 1, in a named RMS record store. save serializes
 * them through writeData as id/value entries, and load feeds the stored bytes to readData, which
 * hands each entry to readEntry. Every open is paired with closeStore in a finally block.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public abstract class RecordStorage {
	private final String storeName;

	public RecordStorage(String storeName) {
		this.storeName = storeName;
	}

	public final boolean hasSavedData() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(this.storeName, false);
			if (store != null) {
				byte[] data = store.getRecord(1);
				// Any failure, including a missing store or record, counts as no saved data.
				return data != null && data.length > 0;
			}
		} catch (Throwable e) {
		} finally {
			closeStore(store);
		}
		return false;
	}

	public final void deleteStore() {
		try {
			RecordStore.deleteRecordStore(this.storeName);
		} catch (Throwable e) {
		}
	}

	public final void load() {
		RecordStore store = null;
		try {
			// A missing record 1 leaves the settings untouched, and other failures are rethrown
			// unchecked.
			store = RecordStore.openRecordStore(this.storeName, false);
			if (store != null) {
				byte[] data = store.getRecord(1);
				if (data != null && data.length > 0) {
					readData(new DataInputStream(new ByteArrayInputStream(data)));
				}
			}
		} catch (InvalidRecordIDException e) {
		} catch (Throwable e) {
			throw rethrow(e);
		} finally {
			closeStore(store);
		}
	}

	public final void save() {
		ByteArrayOutputStream baos = null;
		RecordStore store = null;
		try {
			baos = new ByteArrayOutputStream();
			writeData(new DataOutputStream(baos));
			baos.close();
			byte[] data = baos.toByteArray();
			store = RecordStore.openRecordStore(this.storeName, true);
			try {
				// Overwrites record 1; if the store has no such record this throws, and the data
				// is added as a new record instead.
				store.setRecord(1, data, 0, data.length);
			} catch (RecordStoreException e) {
				store.addRecord(data, 0, data.length);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		} finally {
			closeStore(store);
		}
	}

	protected abstract void writeData(DataOutputStream out) throws IOException;
	// each record is an id byte and its value
	protected void readData(DataInputStream in) {
		// Each subclass readEntry must consume exactly the value bytes written for its id, or the
		// next byte read is taken as an id.
		try {
			while (in.available() > 0) readEntry(in.read(), in);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	protected void readEntry(int id, DataInputStream in) throws IOException {
	}

	protected static final void writeFlag(DataOutputStream dos, int id, boolean value) throws IOException {
		dos.write(id);
		dos.write(value ? 1 : 0);
	}

	protected static final void writeValue(DataOutputStream dos, int id, int value) throws IOException {
		dos.write(id);
		// Only the low 8 bits are stored, so 300 is written as 44.
		dos.writeByte(value);
	}

	private final void closeStore(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Throwable e) {
				// Logged rather than thrown, so a close failure in a finally block does not hide
				// the original exception.
				Frame.log("Closing failed for " + this.storeName, e);
			}
		}
	}

	// passes checked exceptions on without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw rethrow(e), so the compiler
		// sees that branch end; the method itself never returns.
		throw (T) thrown;
	}
}
