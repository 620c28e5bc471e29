/*
 * A process-wide singleton that init builds once from a parameter map. It configures the global
 * ConsoleLogger, creates one namespace-aware, schema-validating SAXParser per DocumentSource,
 * keyed by that source's key, and creates one DocumentBuilder. getInstance fails until init has
 * run; afterwards createSession hands the parser for a document type to a new ParserSession, and
 * newDomReader wraps the shared DocumentBuilder. reset discards the instance so that init can
 * build a new one.
 */
package unnamed;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Gestor de Initialization code para este pacote.
 *
 */
public final class BeanInitializer {

    /**
     * Singleton reference.
     */
    private static BeanInitializer instance;

    /**
     * Parameter map to settings pertaining to this application.
     */
    public Map parameters;

    /**
     * Schema validator.
     */
    private Validator validator;

    /**
     * Map of schema-validating SAX parsers by document type.
     */
    private ParameterMap parsers;

    /**
     * Document builder.
     */
    private DocumentBuilder documentBuilder;

    /**
     * @return the singleton instance
     */
    public static BeanInitializer getInstance() {
        // init must have completed at least its first step before any caller gets here.
        if (instance == null) {
            String err = "Must call BeanInitializer.init() before BeanInitializer.getInstance()";
            throw new IllegalStateException(err);
        }
        return instance;
    }

    /**
     * Initializes all instance fields: the logger, one schema-validating
     * SAX parser per known document type, and the document builder.
     * Does nothing if already initialized.
     *
     * @param parameters parâmetros
     * @throws SAXException                 exception
     * @throws ParserConfigurationException exception
     */
    public static void init(final Map parameters) throws SAXException, ParserConfigurationException {
        // A repeated call is ignored, so new parameters passed to it are not applied.
        if (instance != null) {
            return;
        }

        // Assigned before the other steps because createSchemaParser writes instance.validator. If
        // a later step throws, instance stays set, and a following init returns at once until
        // reset is called.
        instance = new BeanInitializer();

        LoggerConfig config = LoggerConfig.DEFAULT;
        LogTarget target = LogTarget.getInstance();
        LogFormatter formatter = LogFormatter.getInstance();
        // The formatter writes through the shared LogTarget.
        formatter.target = target;

        // Installs the new global logger before getInstance below reads it.
        ConsoleLogger.configure(new FactemicliLogger(config, formatter));
        ConsoleLogger logger = ConsoleLogger.getInstance();
        logger.info("Logger Initialized");

        instance.parameters = parameters;

        // Keys and values are cast to String, so a non-String entry throws ClassCastException, but
        // only when verbose logging is on.
        if (logger.isVerboseEnabled()) {
            logger.verbose("Application Parameters:");
            Set keys = parameters.keySet();
            for (Iterator i = keys.iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                logger.verbose("\t" + key + "=" + (String) parameters.get(key));
            }
        }

        // Create a schema-validating parser for each known document type.
        instance.parsers = new ParameterMap();
        DocumentSource[] vals = DocumentSource.all();
        for (int i = 0; i < vals.length; i++) {
            DocumentSource ds = vals[i];
            // The schema path in ds.schemaResource is resolved through the class loader, so it is
            // relative to the classpath root.
            SAXParser parser = createSchemaParser(logger, instance.getClass().getClassLoader().getResource(ds.schemaResource));
            instance.parsers.addParser(ds.key, parser);
        }
        logger.info("SAX Parser Initialized");

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // External general and parameter entities are switched off, so DOM parsing loads no entity
        // content from outside the document.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // A single builder is shared by every DomReader that newDomReader creates.
        instance.documentBuilder = factory.newDocumentBuilder();
        logger.info("Document Builder Initialized");
    }

    /**
     * Creates a namespace-aware SAXParser that validates against the given schema.
     * Also stores a validator for that schema.
     *
     */
    private static SAXParser createSchemaParser(final ConsoleLogger logger, final URL schemaUrl) throws
            SAXException, ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {

        String schemaLanguageUri = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory schemaFactory = SchemaFactory.newInstance(schemaLanguageUri);

        // XSD Schema resource file located inside the jar
        Schema schema = schemaFactory.newSchema(schemaUrl);

        Validator validator = schema.newValidator();
        // Each call replaces the stored validator, so after init it belongs to the last
        // DocumentSource in the array.
        instance.validator = validator;

        logger.info("Schema Validator Initialized");

        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        saxFactory.setNamespaceAware(true);
        // namespace-prefixes set to true makes SAX also report xmlns attributes and qualified
        // names alongside namespace URIs.
        saxFactory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
        saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Parsers from this factory validate against the schema while parsing.
        saxFactory.setSchema(schema);
        return saxFactory.newSAXParser();
    }

    /**
     * Discards the singleton instance.
     */
    public static void reset() {
        // After this, getInstance throws until init runs again.
        instance = null;
    }

    /**
     * Creates the initializer.
     */
    private BeanInitializer() {
        super();
    }

    /**
     * @return the schema validator
     */
    private Validator getValidator() {
        return this.validator;
    }

    /**
     * @return the parser for the given document type
     */
    private SAXParser getParser(final String key) {
        // Looks the parser up by the DocumentSource key it was registered under in init.
        return (SAXParser) parsers.get(key);
    }

    /**
     * @return the document builder
     */
    private DocumentBuilder getDocumentBuilder() {
        return this.documentBuilder;
    }

    /**
     * @return the application parameters
     */
    public final Map getParameters() {
        return this.parameters;
    }

    /**
     * Creates a parser session.
     *
     * @param ids      session map
     * @param key document type whose parser is used
     * @param strict   strict mode flag
     */
    public final ParserSession createSession(final Map ids, final String key,
                                             final boolean strict) {
        // key must be one of the DocumentSource keys registered in init to get that type's
        // parser.
        return new ParserSession(key, this.getParser(key),
                ConsoleLogger.getInstance(), ids, strict);
    }

    /**
     * Creates a new DOM reader using the shared document builder.
     *
     * @return the reader
     */
    public final DomReader newDomReader() {
        return new DomReader(this.getDocumentBuilder());
    }

}
