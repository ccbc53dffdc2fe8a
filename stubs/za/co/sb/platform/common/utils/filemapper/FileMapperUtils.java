/* Stand-in (stubs/) for the platform's file mapper helpers: text keys of formats and fields, dates, images and issues. */
package za.co.sb.platform.common.utils.filemapper;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.common.to.IssueTO;

public final class FileMapperUtils {

	/** The issue the server raises when a name a template must not share is taken. */
	public static final String UNIQUE_NAME_ISSUE = "gERRuniqueConstraint";
	private static final String SYSTEM_DATE_FORMAT = "yyyy-MM-dd";
	private static final String CELL_SEPARATOR = " | ";

	private FileMapperUtils() {
	}

	/**
	 * The image of that name on the class path, scaled; a blank one when there is none.
	 */
	public static Image getImage(String name, int width, int height) {
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name)) {
			if (in != null) {
				BufferedImage image = ImageIO.read(in);
				if (image != null) {
					return image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
				}
			}
		} catch (IOException e) {
			// a blank image below
		}
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * e.g. INI_format_FUPT_field_Amount.
	 */
	public static String getFieldNameKey(String fieldId, NBolFormat format) {
		return "INI_format_" + format.getType() + format.getName() + "_field_" + normaliseFieldId(fieldId);
	}

	public static String getSubtypeCommentKey(NBolFormat format) {
		return "INI_format_" + format.getType() + format.getName() + "_comment";
	}

	public static String getConditionalMessageKey(String fieldId, NBolFormat format) {
		return getFieldNameKey(fieldId, format) + "_conditional";
	}

	public static String getDescriptionMessageKey(String fieldId, NBolFormat format) {
		return getFieldNameKey(fieldId, format) + "_description";
	}

	/**
	 * The field id as a text key can hold it: characters other than letters and digits become _.
	 */
	public static String normaliseFieldId(String fieldId) {
		return fieldId.replaceAll("[^A-Za-z0-9]", "_");
	}

	/**
	 * The text read strictly in the pattern, or null when it does not fit (or either is empty).
	 */
	public static Date getDate(String value, String format) {
		if (StringUtils.isEmpty(value) || StringUtils.isEmpty(format)) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setLenient(false);
		try {
			Date date = dateFormat.parse(value.trim());
			return dateFormat.format(date).equals(value.trim()) ? date : null;
		} catch (ParseException | IllegalArgumentException e) {
			return null;
		}
	}

	public static String getDateStringSystemFormat(Date date) {
		return new SimpleDateFormat(SYSTEM_DATE_FORMAT).format(date);
	}

	/**
	 * A spreadsheet as text: a line per row, its cells split by " | ".
	 */
	public static String canvasToStringTable(List<List<Object>> canvas) {
		List<String> lines = new ArrayList<String>();
		for (List<Object> row : canvas) {
			List<String> cells = new ArrayList<String>();
			for (Object cell : row) {
				cells.add(cell instanceof Date ? getDateStringSystemFormat((Date) cell) : String.valueOf(cell));
			}
			lines.add(StringUtils.join(cells, CELL_SEPARATOR));
		}
		return StringUtils.join(lines, System.lineSeparator());
	}

	/**
	 * Turns the server's issue on a taken unique name into the message that names the template.
	 */
	public static void catchDuplicateNameIssue(List<IssueTO> issues, String templateName) {
		for (IssueTO issue : issues) {
			if (UNIQUE_NAME_ISSUE.equals(issue.getMessageCode())) {
				issue.setMessageCode("gERRtemplateNameExists");
				issue.setMessageParams(new String[] { StringUtils.trim(templateName) });
			}
		}
	}
}
