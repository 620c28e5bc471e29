/*
 * Runs the operation chosen on the command line. VALIDAR reads the SAF-T file with the schema of
 * its document type and prints whether it is valid or each error with its line. ENVIAR checks the
 * file the same way, writes its converted copy (UTF-8 XML in a zip) to FILE_CONVERTED or a
 * temporary file, posts it with the NIF, period and password to the portal named in
 * factemicli.properties, and prints the portal's answer.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Holds the parsed command-line values; send is reached only through execute, and only after the
 * file has passed validation.
 */
public final class CommandRunner {

    /**
     * Command-line values keyed by CmdParameter; each one read here is cast to String.
     */
    private final Map params;
    private final ConsoleLogger console;

    public CommandRunner(Map params, ConsoleLogger console) {
        this.params = params;
        this.console = console;
    }

    public final void execute() throws SAXException, ParserConfigurationException, IOException {
        // These settings go to BeanInitializer.init before getInstance, and the validation level
        // used below is read back from beans.getParameters(), not from params.
        Map parameters = new HashMap();
        parameters.put("validate", "true");
        String level = (String) params.get(CmdParameter.NIVEL_VALIDACAO);
        // A blank or absent level becomes "2", which counts as strict under the >= 2 test below.
        parameters.put("validationLevel", NameUtils.isBlank(level) ? "2" : level);
        parameters.put("ano", params.get(CmdParameter.ANO));
        parameters.put("mes", params.get(CmdParameter.MES));
        BeanInitializer.init(parameters);
        BeanInitializer beans = BeanInitializer.getInstance();

        File file = new File((String) params.get(CmdParameter.FILE));
        if (!file.isFile()) {
            throw new CmdException("Ficheiro '" + file + "' não encontrado.");
        }
        // Levels of 2 and above make the session strict: "1" gives false and the default "2" gives
        // true; a non-numeric level throws NumberFormatException.
        boolean strict = Long.parseLong((String) beans.getParameters().get("validationLevel")) >= 2;
        List errors = beans.createSession(new HashMap(), DocumentSource.SAFT.key, strict).validate(file);
        // A non-empty list means invalid: every error is printed on its own indented line, and the
        // method returns, so ENVIAR never converts or posts an invalid file.
        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder("Ficheiro '" + file + "' não é válido:");
            for (int i = 0; i < errors.size(); i++) {
                sb.append(System.lineSeparator()).append("  ").append(errors.get(i));
            }
            console.info(sb.toString());
            return;
        }
        console.info("Ficheiro '" + file + "' é válido.");
        // Only ENVIAR continues; VALIDAR ends after the validity message.
        if (Operation.fromName((String) params.get(CmdParameter.OPERACAO)) == Operation.ENVIAR) {
            send(beans, file);
        }
    }

    private void send(BeanInitializer beans, File file) throws SAXException, ParserConfigurationException, IOException {
        String password = (String) params.get(CmdParameter.PASSWORD);
        // The password is checked only after validation, so a missing password is reported only
        // for a file that has already passed.
        if (NameUtils.isBlank(password)) {
            throw new CmdException("Parametro '" + CmdParameter.PASSWORD.flag + "' ("
                    + CmdParameter.PASSWORD.description + ") é obrigatório para a operação '"
                    + Operation.ENVIAR.code + "'.");
        }
        String converted = (String) params.get(CmdParameter.FILE_CONVERTED);
        // Without FILE_CONVERTED a temporary zip is used, and that file alone is deleted once the
        // answer has been read.
        File zip = NameUtils.isBlank(converted) ? File.createTempFile("saft", ".zip") : new File(converted);
        SaftParser parser = new SaftParser(beans.getParameters());
        ZipEntryWriter out = new ZipEntryWriter(zip);
        // The finally block closes the zip even when parsing fails; the exception still
        // propagates, so nothing is posted.
        try {
            out.putEntry(file.getName(), true);
            // The ano and mes sent in the query are read from parser.period after this parse, not
            // from the ANO and MES parameters.
            parser.parseTo(file, out, new ParseHandler(parser));
            out.finishEntry();
        } finally {
            out.close();
        }
        console.info("Cópia convertida gravada em '" + zip + "'.");

        Properties settings = new Properties();
        InputStream in = getClass().getClassLoader().getResourceAsStream(FiscalConstants.PROPERTIES_FILE);
        // If the properties resource is missing, getResourceAsStream returns null and load throws
        // NullPointerException.
        settings.load(in);
        in.close();
        String nif = (String) params.get(CmdParameter.NIF);
        // Only the NIF is URL-encoded; ano and mes are appended as they stand.
        URL url = new URL(settings.getProperty("portal.url") + FiscalConstants.SEND_SAFT_PATH
                + "?nif=" + URLEncoder.encode(nif, "UTF-8") + "&ano=" + parser.period.ano + "&mes=" + parser.period.mes);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/zip");
        // Basic credentials are "nif:password" in FiscalConstants.ENCODING, then Base64.
        con.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((nif + ":" + password).getBytes(FiscalConstants.ENCODING)));
        OutputStream body = con.getOutputStream();
        Files.copy(zip.toPath(), body);
        body.close();
        // Statuses below 400 read the normal body and others the error stream; both are parsed as
        // XML.
        InputStream answer = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        Document doc;
        try {
            doc = beans.newDomReader().read(answer);
        } finally {
            answer.close();
        }
        if (NameUtils.isBlank(converted)) {
            zip.delete();
        }
        // The first codigo element is trimmed and parsed as an int; the first mensagem is the
        // default text.
        int code = Integer.parseInt(doc.getElementsByTagName("codigo").item(0).getTextContent().trim());
        String message = doc.getElementsByTagName("mensagem").item(0).getTextContent();
        ClientVersionError[] versionErrors = ClientVersionError.values();
        // A code equal to a ClientVersionError's code replaces the portal's message with that
        // error's message; if several match, the last one in values() wins.
        for (int i = 0; i < versionErrors.length; i++) {
            if (versionErrors[i].getCode() == code) {
                message = versionErrors[i].getMessage();
            }
        }
        console.info("Resposta do portal (" + code + "): " + message);
    }
}
