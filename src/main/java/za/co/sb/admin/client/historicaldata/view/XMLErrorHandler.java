/*
 * Routes SAX parser warnings, errors and fatal errors to the class logger, at WARNING for warnings
 * and SEVERE for the other two, with the parse exception attached. None of the methods rethrows,
 * so this handler never aborts parsing when it reports a problem.
 */
package za.co.sb.admin.client.historicaldata.view;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import za.co.sb.core.client.logging.factory.LoggerFactory;

public class XMLErrorHandler implements ErrorHandler {
    
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(XMLErrorHandler.class.getName());
    
    @Override
    public void warning(SAXParseException exception) throws SAXException {
        LOG.log(Level.WARNING, "Warning during XML parsing", exception);
    }
    
    @Override
    public void error(SAXParseException exception) throws SAXException {
        LOG.log(Level.SEVERE, "Error during XML parsing", exception);
    }
    
    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        LOG.log(Level.SEVERE, "Fatal error during XML parsing", exception);
    }
    
}
