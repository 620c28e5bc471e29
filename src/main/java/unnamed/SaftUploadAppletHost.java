/*
 * Example host for SaftUploadApplet: puts it in a JFrame with an AppletStub whose code base is the
 * first argument (default http://127.0.0.1:8080/) and whose parameters are the name=value arguments
 * that follow, then calls init and start; closing the frame calls stop and destroy.
 */
package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public final class SaftUploadAppletHost implements AppletStub {
    private final URL codeBase;
    private final Map parameters;

    SaftUploadAppletHost(URL codeBase, Map parameters) {
        this.codeBase = codeBase;
        this.parameters = parameters;
    }

    public static void main(String[] args) throws Exception {
        Map params = new HashMap();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        final SaftUploadApplet applet = new SaftUploadApplet();
        applet.setStub(new SaftUploadAppletHost(new URL(args.length > 0 ? args[0] : "http://127.0.0.1:8080/"), params));
        final JFrame frame = new JFrame("SAF-T");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                applet.stop();
                applet.destroy();
            }
        });
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    public final boolean isActive() {
        return true;
    }

    public final URL getDocumentBase() {
        return codeBase;
    }

    public final URL getCodeBase() {
        return codeBase;
    }

    public final String getParameter(String name) {
        return (String) parameters.get(name);
    }

    public final AppletContext getAppletContext() {
        return null;
    }

    public final void appletResize(int width, int height) {
    }
}
