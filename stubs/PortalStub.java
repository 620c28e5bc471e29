/*
 * Stand-in for the SAF-T portal, for local runs and tests: java stubs/PortalStub.java PORT [NIF PASSWORD]
 * (credentials default to 123456789 / senha). POST /enviarSaftAppletNovo.action?nif=&ano=&mes= with
 * Basic credentials and a zip holding the SAF-T XML answers <resposta><codigo/><mensagem/></resposta>:
 * code 0 with the NIF, period and invoice count read from the file, -1 for wrong credentials, -2 for
 * a bad request, -9 for an AuditFileVersion older than 1.04_01. POST /enviarSaftAppletLog.action is
 * accepted and printed.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class PortalStub {

    public static void main(String[] args) throws Exception {
        final String user = args.length > 2 ? args[1] : "123456789";
        final String pass = args.length > 2 ? args[2] : "senha";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/enviarSaftAppletNovo.action", ex -> {
            try {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
                if (!expected.equals(auth)) {
                    answer(ex, 200, -1, "Utilizador ou senha inválidos.");
                    return;
                }
                String q = ex.getRequestURI().getRawQuery();
                ZipInputStream zip = new ZipInputStream(ex.getRequestBody());
                if (q == null || zip.getNextEntry() == null) {
                    answer(ex, 400, -2, "Pedido inválido.");
                    return;
                }
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                Document doc = f.newDocumentBuilder().parse(zip);
                String version = text(doc, "AuditFileVersion");
                if (version.compareTo("1.04_01") < 0) {
                    answer(ex, 200, -9, "Versão SAF-T " + version);
                    return;
                }
                answer(ex, 200, 0, "Ficheiro recebido (" + q + "): NIF " + text(doc, "TaxRegistrationNumber")
                        + ", ano " + text(doc, "FiscalYear") + ", " + doc.getElementsByTagName("Invoice").getLength() + " faturas.");
            } catch (Exception e) {
                answer(ex, 400, -2, "Pedido inválido: " + e.getMessage());
            }
        });
        server.createContext("/enviarSaftAppletLog.action", ex -> {
            System.out.println("log: " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(ex, 200, 0, "OK");
        });
        server.start();
        System.out.println("PortalStub a escutar na porta " + args[0]);
    }

    private static String text(Document doc, String name) {
        return doc.getElementsByTagName(name).getLength() == 0 ? "" : doc.getElementsByTagName(name).item(0).getTextContent();
    }

    private static void answer(HttpExchange ex, int status, int code, String message) throws java.io.IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><resposta><codigo>" + code + "</codigo><mensagem>"
                + message.replace("&", "&amp;").replace("<", "&lt;") + "</mensagem></resposta>").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
