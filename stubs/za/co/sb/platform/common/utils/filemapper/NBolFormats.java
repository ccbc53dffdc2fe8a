/* Stand-in (stubs/) for the platform's catalogue of NBOL formats, read from nbol-formats.txt beside this class. */
package za.co.sb.platform.common.utils.filemapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NBolFormats {

	private static NBolFormats instance;

	/** By function, subtype and version, e.g. FUPT1, ITTR. */
	private final Map<String, NBolFormat> formats = new LinkedHashMap<String, NBolFormat>();

	private NBolFormats() {
		try (InputStream in = NBolFormats.class.getResourceAsStream("nbol-formats.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			NBolFormat format = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] record = line.split("\\|", -1);
				if ("format".equals(record[0])) {
					format = new NBolFormat(record[1], record[2], record[3]);
					for (String subFormat : record[4].isEmpty() ? new String[0] : record[4].split(",")) {
						format.addSubFormat(new SubFormat(subFormat.replace("!", ""), subFormat.endsWith("!")));
					}
					formats.put(record[1] + record[2] + record[3], format);
				} else if ("group".equals(record[0])) {
					format.addGroup(record[1], record[2].isEmpty() ? null : record[2]);
				} else {
					addField(format, record);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable NBOL formats", e);
		}
	}

	/**
	 * field|id|group|type|min|max|rules|values|default, rules: M, M:subformat, C=field, S.
	 */
	private static void addField(NBolFormat format, String[] record) {
		boolean mandatory = false;
		boolean staticField = false;
		String condition = null;
		Set<String> mandatoryIn = new HashSet<String>();
		for (String rule : record[6].isEmpty() ? new String[0] : record[6].split(",")) {
			if (rule.startsWith("M")) {
				mandatory = true;
				if (rule.startsWith("M:")) {
					mandatoryIn.add(rule.substring(2));
				}
			} else if (rule.startsWith("C=")) {
				condition = rule.substring(2);
			} else if ("S".equals(rule)) {
				staticField = true;
			}
		}
		ValidationData data = new ValidationData(ValidationData.Type.of(record[3].charAt(0)), Integer.parseInt(record[4]), Integer.parseInt(record[5]),
				mandatory, condition != null, staticField, record[7].isEmpty() ? null : record[7].replace('/', '|'),
				record[8].isEmpty() ? null : record[8]);
		format.addField(record[1], record[2], data, mandatoryIn, condition);
	}

	public static synchronized NBolFormats getInstance() {
		if (instance == null) {
			instance = new NBolFormats();
		}
		return instance;
	}

	/**
	 * The subtypes of a function in one version ("" for a function without versions), keyed by subtype
	 * and version, e.g. PT1; null when there are none.
	 */
	public Map<String, NBolFormat> getSubTypes(String type, String version) {
		Map<String, NBolFormat> subTypes = new LinkedHashMap<String, NBolFormat>();
		for (NBolFormat format : formats.values()) {
			if (format.getType().equals(type) && format.getVersion().equals(version)) {
				subTypes.put(format.getName() + format.getVersion(), format);
			}
		}
		return subTypes.isEmpty() ? null : subTypes;
	}

	/**
	 * The format of a function, subtype and version, e.g. FUPT1; a version "null" stands for none.
	 */
	public NBolFormat getFormat(String key) {
		return formats.get(key.endsWith("null") ? key.substring(0, key.length() - 4) : key);
	}

	/**
	 * The format of a template's function, subtype and version.
	 */
	public NBolFormat getFormat(String type, String subType, Integer typeVersion) {
		return getFormat(type + subType + (typeVersion == null ? "" : typeVersion.toString()));
	}
}
