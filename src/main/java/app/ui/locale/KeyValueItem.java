/*
 * Holds a key and value pair that doubles as a language code and nation code. The extra, flag and
 * note setters store nothing.
 */
package app.ui.locale;

public class KeyValueItem{
	private String key, value;
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Returns the same field as getKey.
	 */
	public String getLanguageCode() {
		return key;
	}
	public String getNationCode() {
		return value;
	}

    void setExtra(String x) {
    }

    void setKey(String x) {
		key = x;
	}
	void setFlag(int x) {
	}
	void setNote(String x) {
	}
	public void setValue(String value) {
		this.value = value;
	}
}
