package za.co.sb.admin.client.filemapper.view.processor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel;
import za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperNBOLFieldsPanel;
import za.co.sb.core.filemapper.to.FileMapperImportTemplatePropertyTO;
import za.co.sb.core.filemapper.to.FileMapperImportTemplateTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateModuleTO;
import za.co.sb.core.filemapper.to.FileMapperTemplateRuleTO;
import za.co.sb.platform.common.utils.filemapper.nodeobject.NodeObject;

/**
 * Base processor for import file mapper.
 * 
 * @param <T> - type of template.
 * @param <M> - type of module.
 * @param <R> - type of rules.
 */
public abstract class BaseFileMapperViewProcessor<T extends FileMapperImportTemplateTO<M, R>, M extends FileMapperTemplateModuleTO, R extends FileMapperTemplateRuleTO> extends
        FileMapperViewProcessor<T> {

    /**
     * Message used when the template context is read outside newInstance.
     */
    private static final String NEW_TEMPLATE_IS_NOT_INITIALIZED_ERR = "newTemplate is not initialized yet.";

    /**
     * Context of the template being built.
     */
    private Context ctx;

    /**
     * Context with temporary data for mapping.
     */
    class Context {

        private T newTemplate;

        /**
         * Lookup of modules by type and level. It is null until setModules runs.
         */
        private Map<FileMapperTemplateModuleTO.Key, M> modulesMap;

        public Context(T newTemplate) {
            this.newTemplate = newTemplate;
        }

        public T getNewTemplate() {
            return newTemplate;
        }

        /**
         * Stores the modules on the template and rebuilds the lookup. Null or empty input leaves
         * an immutable empty map, so every later getModule call throws. If two modules share a
         * key, the later one in iteration order wins in the map, while the template keeps the full
         * set.
         */
        protected void setModules(Set<M> modules) {
            newTemplate.setModules(modules);
            if (CollectionUtils.isEmpty(modules)) {
                modulesMap = Collections.emptyMap();
            } else {
                modulesMap = new HashMap<FileMapperTemplateModuleTO.Key, M>();
                for (M module : modules) {
                    modulesMap.put(module.newKey(), module);
                }
            }
        }

        protected Map<FileMapperTemplateModuleTO.Key, M> getModules() {
            return modulesMap;
        }

    }

    public BaseFileMapperViewProcessor(char[] delimeters, String[] fileExtentions) {
        super(delimeters, fileExtentions);
    }

    /**
     * Template being built by
     * {@link #newInstance(za.co.sb.admin.client.filemapper.view.imp0rt.FileMapperImportCreatePanel)}.
     * 
     * @return - TO instance.
     */
    protected T getNewTemplate() {
        return getContext().getNewTemplate();
    }

    /**
     * Module of the template being built for the specified node.
     * 
     * @param node - source node.
     * @return - module for specified node
     */
    protected M getModule(NodeObject node) {
        // The key from node type and level must equal module.newKey() of some module, or no module
        // is found.
        FileMapperTemplateModuleTO.Key key = new FileMapperTemplateModuleTO.Key(node.getType(), node.getLevel());
        M result = getContext().getModules().get(key);
        // A rule must not be built with a null module, so an unknown type and level stops the
        // build here.
        if (result == null) {
            throw new IllegalStateException(MessageFormat.format("Unexpected module {0}.", key));
        }
        return result;
    }

    /**
     * Context getter.
     * 
     * @return - context
     */
    private Context getContext() {
        // ctx exists only while newInstance runs, so calls before or after it fail fast.
        if (ctx == null) {
            throw new IllegalStateException(NEW_TEMPLATE_IS_NOT_INITIALIZED_ERR);
        }
        return ctx;
    }

    /**
     * 
     * @param view - view
     * @return - new template instance
     */
    @Override
    protected T newInstance(FileMapperImportCreatePanel view) {
        // Order matters: the context must exist before modules are set, and modules must be set
        // before properties, because each rule resolves its module through the context. The
        // context is cleared afterwards.
        T result = newTemplateTO(view);
        this.ctx = new Context(result);
        ctx.setModules(createSetModules(view));
        result.setProperties(getProperties(view));
        this.ctx = null;

        return result;
    }

    /**
     * Create properties for new template.
     * 
     * @param view - view that describes template
     * @return - map of created properties (Column name to Property to)
     */
    protected Map<String, FileMapperImportTemplatePropertyTO<R>> getProperties(
            FileMapperImportCreatePanel view) {

        FileMapperNBOLFieldsPanel panel = view.getNBOLFieldsPanel();
        Map<String, FileMapperImportTemplatePropertyTO<R>> properties =
                new HashMap<String, FileMapperImportTemplatePropertyTO<R>>();
        // One property per mapped or static field, keyed by field id. A repeated id replaces the
        // earlier property.
        for (FileMapperNBOLFieldsPanel.DropTextField field : panel.getMappedAndStaticFields()) {
            FileMapperImportTemplatePropertyTO<R> property =
                    new FileMapperImportTemplatePropertyTO<R>();
            property.setDateFormat(field.getDateFormat());
            property.setCutType(field.getCutType());
            property.setConcatValue(field.getConcatValue());
            property.setStaticValue(field.getStaticValue());
            ArrayList<NodeObject> nodes = field.getNodeObjects();
            ArrayList<R> rules = new ArrayList<R>();
            for (NodeObject node : nodes) {
                R rule = newRule(node);
                rule.setModule(getModule(node));
                // Concat order is the node's position in the field's list, e.g. the third node
                // gets 2.
                rule.setConcatOrder(nodes.indexOf(node));
                rules.add(rule);
            }
            property.setRules(rules);
            properties.put(field.getId(), property);
        }
        return properties;
    }

    /**
     * The method creates a rule for new template.
     * 
     * @param node - rule source node
     * @return - new rule
     */
    protected abstract R newRule(NodeObject node);

    /**
     * The method creates a modules for new template.
     * 
     * @param view - view that describes template.
     * @return - new modules.
     */
    protected abstract Set<M> createSetModules(FileMapperImportCreatePanel view);

    /**
     * The method creates a new instance of template TO.
     * 
     * @param view - view
     * @return - Created TO.
     */
    protected abstract T newTemplateTO(FileMapperImportCreatePanel view);

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateNBOLFieldsPanel(FileMapperImportTemplateTO<?, ?> crudTO,
            FileMapperNBOLFieldsPanel panel) {

        // Unchecked cast. The template's modules and rules must really be M and R, or a
        // ClassCastException surfaces later when they are used.
        FileMapperImportTemplateTO<M, R> template = (FileMapperImportTemplateTO<M, R>) crudTO;
        DataProvider data = getDataProvider(template);
        for (Map.Entry<String, FileMapperImportTemplatePropertyTO<R>> entry : template.getProperties()
                .entrySet()) {
            String key = entry.getKey();
            FileMapperImportTemplatePropertyTO<R> property = entry.getValue();
            FileMapperNBOLFieldsPanel.DropTextField dropTextField = panel.getTextFields().get(key);
            // Properties with no matching text field on the panel are skipped.
            if (dropTextField == null) {
                continue;
            }
            dropTextField.setCutType(property.getCutType());
            dropTextField.setDateFormat(property.getDateFormat());
            dropTextField.setStaticValue(property.getStaticValue());
            dropTextField.setConcatValue(property.getConcatValue());
            // Checked exceptions from the provider are wrapped in RuntimeException, and runtime
            // ones propagate unchanged.
            try {
                dropTextField.setNodeObjects((ArrayList<NodeObject>) data.getNodes(property));
            } catch (Exception e) {
                throw (e instanceof RuntimeException) ? (RuntimeException) e
                        : new RuntimeException(e);
            }
        }
        // Repaint so the table shows the restored field values.
        panel.getNbolFieldsTable().repaint();
    }

    protected abstract DataProvider getDataProvider(FileMapperImportTemplateTO<M, R> crudTO);

    /**
     * Turns a saved property's rules back into node objects for display. getDataProvider builds
     * one per template.
     */
    protected abstract class DataProvider {

        abstract List<NodeObject> getNodes(FileMapperImportTemplatePropertyTO<R> property)
                throws Exception;

    }

}
