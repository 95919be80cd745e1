/*
 * Keeps settings in a record store, seeding a sound value of 1 on first open; readRecord returns
 * record 1 as text, or an empty string on failure.
 */
import javax.microedition.rms.RecordStore;

public class SettingsStore {

	private RecordStore store;
	private String storeName = "gunmaster";

	public SettingsStore() {

		try {
			store = RecordStore.openRecordStore(storeName, true);

			// Record IDs start at 1, so a next ID below 2 means no record has been added yet.
			if (store.getNextRecordID() < 2) {
				addRecord("sound", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addRecord(String recordName, String value) {
		byte[] b = value.getBytes();
		try {
			store.addRecord(b, 0, b.length);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public void updateRecord(String recordName, String value,
			int recordId) {
		byte[] b = value.getBytes();
		try {
			store.setRecord(recordId, b, 0, b.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String readRecord() {
		String b = "";
		try {
			byte[] c = store.getRecord(1);
			b = new String(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

}
