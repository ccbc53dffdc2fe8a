/* Stand-in (stubs/) for the platform's import template: the data file's modules and, per mapped field, its property. */
package za.co.sb.core.filemapper.to;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @param <M> the module type of the file format
 * @param <R> the rule type of the file format
 */
public abstract class FileMapperImportTemplateTO<M extends FileMapperTemplateModuleTO, R extends FileMapperTemplateRuleTO> extends FileMapperTemplateTO {

	private static final long serialVersionUID = 1L;

	/** Keyed by the format's field id. */
	private Map<String, FileMapperImportTemplatePropertyTO<R>> properties = new HashMap<String, FileMapperImportTemplatePropertyTO<R>>();
	private Set<M> modules = new HashSet<M>();

	public Map<String, FileMapperImportTemplatePropertyTO<R>> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, FileMapperImportTemplatePropertyTO<R>> properties) {
		this.properties = properties;
	}

	public Set<M> getModules() {
		return modules;
	}

	public void setModules(Set<M> modules) {
		this.modules = modules;
	}
}
