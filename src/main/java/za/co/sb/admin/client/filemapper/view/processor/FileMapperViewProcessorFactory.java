package za.co.sb.admin.client.filemapper.view.processor;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import za.co.sb.admin.client.filemapper.view.processor.export.CSVViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.FixedLengthViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.ViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XLSViewProcessor;
import za.co.sb.admin.client.filemapper.view.processor.export.XMLViewProcessor;
import za.co.sb.core.filemapper.to.CSVFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.CSVFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperExportTreeNode;
import za.co.sb.core.filemapper.to.FileMapperTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.TableFileMapperTemplateTO;
import za.co.sb.core.filemapper.to.XLSFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperExportTemplateTO;
import za.co.sb.core.filemapper.to.XMLFileMapperTemplateTO;
import za.co.sb.platform.common.constants.FileMapperTemplateConstants;

public class FileMapperViewProcessorFactory implements FileMapperTemplateConstants {

  /**
   * Keys are exact template classes. Lookups use the runtime class, so a subclass of a listed
   * class is not found and gets no format.
   */
  private static final Map<Class<? extends FileMapperTemplateTO>, FileMapperViewFormat> MAPPING;

  static {
    Map<Class<? extends FileMapperTemplateTO>, FileMapperViewFormat> mapping = new HashMap<>();
    // Import templates.
    mapping.put(CSVFileMapperTemplateTO.class, FileMapperViewFormat.CSV);
    mapping.put(FixedLengthFileMapperTemplateTO.class, FileMapperViewFormat.TXT);
    mapping.put(XMLFileMapperTemplateTO.class, FileMapperViewFormat.XML);
    mapping.put(TableFileMapperTemplateTO.class, FileMapperViewFormat.XLS);
    // Export templates.
    mapping.put(CSVFileMapperExportTemplateTO.class, FileMapperViewFormat.CSV);
    mapping.put(FixedLengthFileMapperExportTemplateTO.class, FileMapperViewFormat.TXT);
    mapping.put(XMLFileMapperExportTemplateTO.class, FileMapperViewFormat.XML);
    mapping.put(XLSFileMapperExportTemplateTO.class, FileMapperViewFormat.XLS);
    // Wrapped as unmodifiable so the mapping cannot change after class initialisation.
    MAPPING = Collections.unmodifiableMap(mapping);
  }

  private FileMapperViewProcessorFactory() {
    // No implementation.
  }

  /**
   * Returns the expected {@link FileMapperViewProcessor} by the given template type.
   * Throws exception if there is no {@linkplain FileMapperViewProcessor} that supports the {@linkplain FileMapperTemplateTO}
   *
   * @param template represents the {@linkplain FileMapperTemplateTO}
   * @return the expected {@link FileMapperViewProcessor} by the given template type, otherwise - exception will be thrown
   */
  public static final FileMapperViewProcessor<? extends FileMapperTemplateTO> getInstance(FileMapperTemplateTO template) {
    // The format comes from the template's class and the processor from its type string. getFormat
    // never returns null, so this path never yields the blank processor.
    return getInstance(getFormat(template), template.getType());
  }

  public static FileMapperViewFormat getFormat(FileMapperTemplateTO template) {
    // Only the exact runtime class is looked up; superclasses and interfaces are not consulted.
    Class<?> type = template.getClass();
    FileMapperViewFormat format = MAPPING.get(type);
    if (format == null) {
      throw new IllegalArgumentException(MessageFormat.format("Unsupported type ''{0}''.", type));
    }
    return format;
  }

  /**
   * Returns the expected {@link FileMapperViewProcessor} by the given template file format and template type.
   * Throws exception if there is no {@linkplain FileMapperViewProcessor} that supports the {@linkplain FileMapperViewFormat} and template type
   *
   * @param format represents the {@linkplain FileMapperViewFormat}
   * @param type the {@linkplain FileMapperTemplateTO} type
   * @return the expected {@link FileMapperViewProcessor} by the given template type, otherwise - exception will be thrown
   */
  public static final FileMapperViewProcessor<? extends FileMapperTemplateTO> getInstance(FileMapperViewFormat format, String type) {
    // A null format gives a blank processor here. The single-argument overload below throws
    // instead.
    if (format == null) {
      return new BlankFileMapperViewProcessor();
    }
    if (FileMapperViewFormat.CSV == format) {
      // "IT" and "IC" resolve to the same import-transactions processor in every format. A null or
      // unlisted type falls through to the exception, because equals is called on the literal.
      if ("FU".equals(type)) {
        return new CSVFileMapperFileUploadProcessor();
      } else if ("IT".equals(type)) {
        return new CSVFileMapperImportTransactionsProcessor();
      } else if ("IC".equals(type)) {
        return new CSVFileMapperImportTransactionsProcessor();
      } else {
        throw new IllegalArgumentException(MessageFormat.format("Unsupported type ''{0}''.", type));
      }
    } else if (FileMapperViewFormat.TXT == format) {
      if ("FU".equals(type)) {
        return new FixedLengthFileMapperFileUploadProcessor();
      } else if ("IT".equals(type)) {
        return new FixedLengthFileMapperImportTransactionsProcessor();
      } else if ("IC".equals(type)) {
        return new FixedLengthFileMapperImportTransactionsProcessor();
      } else {
        throw new IllegalArgumentException(MessageFormat.format("Unsupported type ''{0}''.", type));
      }
    } else if (FileMapperViewFormat.XML == format) {
      if ("FU".equals(type)) {
        return new XMLFileMapperFileUploadProcessor();
      } else if ("IT".equals(type)) {
        return new XMLFileMapperImportTransactionsProcessor();
      } else if ("IC".equals(type)) {
        return new XMLFileMapperImportTransactionsProcessor();
      } else {
        throw new IllegalArgumentException(MessageFormat.format("Unsupported type ''{0}''.", type));
      }
    } else if (FileMapperViewFormat.XLS == format) {
      if ("FU".equals(type)) {
        return new XLSFileMapperFileUploadProcessor();
      } else if ("IT".equals(type)) {
        return new XLSFileMapperImportTransactionsProcessor();
      } else if ("IC".equals(type)) {
        return new XLSFileMapperImportTransactionsProcessor();
      } else {
        throw new IllegalArgumentException(MessageFormat.format("Unsupported type ''{0}''.", type));
      }
    }
    // Reached only for a format value outside the four handled above.
    throw new IllegalArgumentException(MessageFormat.format("Unsupported format ''{0}''.", format));
  }

  /**
   * Returns the expected {@link ViewProcessor} by the given file format.
   * Throws exception if there is no {@linkplain ViewProcessor} that supports the {@linkplain FileMapperViewFormat}
   *
   * @param format represents the {@linkplain FileMapperViewFormat}
   * @return the expected {@link ViewProcessor} that supports the {@linkplain FileMapperViewFormat}, otherwise - exception will be thrown
   */
  public static final ViewProcessor<? extends FileMapperExportTemplateTO, ? extends FileMapperExportTreeNode> getInstance(FileMapperViewFormat format) {
    // Each call returns a new instance. A null format matches no branch and throws.
    if (FileMapperViewFormat.CSV == format) {
      return new CSVViewProcessor();
    } else if (FileMapperViewFormat.TXT == format) {
      return new FixedLengthViewProcessor();
    } else if (FileMapperViewFormat.XML == format) {
      return new XMLViewProcessor();
    } else if (FileMapperViewFormat.XLS == format) {
      return new XLSViewProcessor();
    }
    throw new IllegalArgumentException(MessageFormat.format("Unsupported format ''{0}''.", format));
  }

}
