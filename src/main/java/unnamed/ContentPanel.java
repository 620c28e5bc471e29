/*
 * The upload applet's screen. It reads its settings from BeanInitializer's parameters: validate,
 * validationLevel (above 1 is strict), anosIndisponiveis (comma-separated years not offered),
 * uploadEndpoint, logEndpoint and logToServer. The user picks a SAF-T file, NIF, password, year and month;
 * "Validar" checks the file against the schema as the command line's VALIDAR does, "Enviar"
 * (after validating when validate is true) posts the file zipped to uploadEndpoint with the NIF and
 * password as Basic credentials and nif, ano and mes as query parameters, and shows the answer's
 * codigo and mensagem; with logToServer the panel's log is then posted to
 * logEndpoint.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;

public final class ContentPanel extends JPanel {
    private static final String TITLE = "Envio de SAF-T";
    /**
     * The parameters are taken once, when the panel is built, so BeanInitializer must already be
     * initialized by then.
     */
    private final Map parameters = BeanInitializer.getInstance().getParameters();
    private final JTextField file = new JTextField(24);
    private final JTextField nif = new JTextField(9);
    private final JPasswordField password = new JPasswordField(12);
    private final JComboBox year = new JComboBox();
    private final JComboBox month = new JComboBox();
    private final StringBuffer log = new StringBuffer();

    ContentPanel() {
        super(new BorderLayout(8, 8));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        LabelFactory labels = LabelFactory.getInstance();
        add(labels.createRow(TITLE, SwingConstants.CENTER), BorderLayout.NORTH);

        // Wrapping the list in commas lets indexOf match whole years only: "2023,2024" becomes
        // ",2023,2024,", so ",202," never matches; when the setting is absent the text is
        // ",null,", which matches no year.
        String unavailable = "," + parameters.get("anosIndisponiveis") + ",";
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Offers the current year and the four before it, newest first, minus the unavailable
        // ones.
        for (int y = thisYear; y > thisYear - 5; y--) {
            if (unavailable.indexOf("," + y + ",") < 0) {
                year.addItem(String.valueOf(y));
            }
        }
        for (int m = 1; m <= 12; m++) {
            // Months are zero-padded ("01" to "12"), and that text is sent as mes in the query.
            month.addItem((m < 10 ? "0" : "") + m);
        }
        JButton choose = new JButton("Escolher...");
        choose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showOpenDialog(ContentPanel.this) == JFileChooser.APPROVE_OPTION) {
                    file.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        JPanel fileRow = new JPanel(new BorderLayout(4, 0));
        fileRow.add(file, BorderLayout.CENTER);
        fileRow.add(choose, BorderLayout.EAST);
        // Five rows of label and field, in the order they are added below.
        JPanel form = new JPanel(new GridLayout(5, 2, 6, 6));
        form.add(labels.createLabel("&Ficheiro SAF-T:"));
        form.add(fileRow);
        form.add(labels.createLabel("&NIF:"));
        form.add(nif);
        form.add(labels.createLabel("&Senha:"));
        form.add(password);
        form.add(labels.createLabel("&Ano:"));
        form.add(year);
        form.add(labels.createLabel("&Mês:"));
        form.add(month);
        add(form, BorderLayout.CENTER);

        JButton validate = new JButton("Validar");
        validate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // checkFile short-circuits, so validation runs only for an existing file;
                // validateFile shows its own errors, so only success needs a message here.
                if (checkFile() != null && validateFile() == null) {
                    message("Ficheiro válido.", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        JButton send = new JButton("Enviar");
        send.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                send();
            }
        });
        ButtonBar bar = new ButtonBar();
        bar.appendLeadingGlue();
        bar.nextColumn();
        bar.add(validate);
        bar.nextColumn();
        bar.appendSeparator();
        bar.nextColumn();
        bar.add(send);
        bar.nextColumn();
        bar.appendTrailingGlue();
        add(bar.getPanel(), BorderLayout.SOUTH);
    }

    private void log(String line) {
        // Every logged line is also kept in this buffer, which is posted to logEndpoint after a
        // send.
        log.append(line).append('\n');
        Logger.getInstance().info(line);
    }

    private void message(String text, int type) {
        log(text);
        new MessageDialog(this, TITLE, text, type);
    }

    /** @return the chosen file, or null after telling the user it is missing */
    private File checkFile() {
        File f = new File(file.getText().trim());
        // A blank field is refused as well as a path that is not a regular file; the warning is
        // shown and null tells the caller to stop.
        if (file.getText().trim().length() == 0 || !f.isFile()) {
            message("Escolha um ficheiro SAF-T existente.", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        return f;
    }

    /** @return null when the file is valid, else the errors (already shown to the user) */
    private List validateFile() {
        // Strict when the level is above 1, the same split the command line makes with >= 2 for
        // whole numbers.
        boolean strict = Integer.parseInt(String.valueOf(parameters.get("validationLevel"))) > 1;
        try {
            List errors = BeanInitializer.getInstance().createSession(new HashMap(), DocumentSource.SAFT.key, strict)
                    .validate(new File(file.getText().trim()));
            if (errors.isEmpty()) {
                return null;
            }
            StringBuffer text = new StringBuffer("O ficheiro tem " + errors.size() + " erro(s):");
            // At most the first 10 errors are listed, while the heading gives the full count: 25
            // errors show "25 erro(s)" with 10 lines.
            for (int i = 0; i < errors.size() && i < 10; i++) {
                text.append('\n').append(errors.get(i));
            }
            message(text.toString(), JOptionPane.ERROR_MESSAGE);
            return errors;
        } catch (Exception e) {
            Logger.getInstance().error("", e);
            message("Não foi possível validar o ficheiro: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
            // A failure returns an empty but non-null list, so callers, which treat only null as
            // valid, do not send.
            return new java.util.ArrayList();
        }
    }

    private void send() {
        if (nif.getText().trim().length() == 0) {
            message("Indique o NIF.", JOptionPane.WARNING_MESSAGE);
            return;
        }
        File f = checkFile();
        // Validation before sending is skipped unless validate is exactly "true"; a missing file
        // stops the send either way.
        if (f == null || ("true".equals(parameters.get("validate")) && validateFile() != null)) {
            return;
        }
        try {
            String query = "?nif=" + URLEncoder.encode(nif.getText().trim(), "UTF-8") + "&ano=" + year.getSelectedItem()
                    + "&mes=" + month.getSelectedItem();
            // The zip is built in memory from the whole file read at once, so the upload size is
            // bounded by the heap.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            ZipEntryWriter zip = new ZipEntryWriter(zipped);
            zip.putEntry(f.getName(), true);
            zip.write(Files.readAllBytes(f.toPath()));
            zip.finishEntry();
            zip.close();
            String auth = "Basic " + Base64.getEncoder().encodeToString((nif.getText().trim() + ":"
                    + new String(password.getPassword())).getBytes("UTF-8"));
            // The query is appended to uploadEndpoint as it stands, so the endpoint should carry
            // no query of its own.
            String answer = post((String) parameters.get("uploadEndpoint") + query, zipped.toByteArray(), auth);
            Document doc = BeanInitializer.getInstance().newDomReader().read(new ByteArrayInputStream(answer.getBytes("UTF-8")));
            String code = doc.getElementsByTagName("codigo").item(0).getTextContent().trim();
            message("Resposta do portal (" + code + "): " + doc.getElementsByTagName("mensagem").item(0).getTextContent(),
                    "0".equals(code) ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            Logger.getInstance().error("", e);
            message("Não foi possível enviar o ficheiro: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
        // The log is posted after every send that got past the checks above, whether it succeeded
        // or failed, and without credentials; the early returns skip it.
        if ("true".equals(parameters.get("logToServer"))) {
            try {
                post((String) parameters.get("logEndpoint"), log.toString().getBytes("UTF-8"), null);
            } catch (Exception e) {
                // A failed log upload is only logged, never shown to the user.
                Logger.getInstance().error("", e);
            }
        }
    }

    /** Posts body to url (with the Authorization header when given) and returns the answer text. */
    private static String post(String url, byte[] body, String auth) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/octet-stream");
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        int status = c.getResponseCode();
        // Statuses of 400 and above read the error stream; if that is null the answer is empty,
        // and the caller's XML read then fails into its catch.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(answer);
            in.close();
        }
        // The answer bytes are decoded as UTF-8 whatever charset the response declares.
        return answer.toString("UTF-8");
    }
}
