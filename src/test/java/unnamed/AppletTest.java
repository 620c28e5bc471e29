/* Tests of the upload applet's life cycle through its example host, and of the logger MBean. */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * Both tests use the JVM-wide platform MBean server, so each must leave it as it found it.
 */
class AppletTest {
    private static final String NAME = "pt.at.factemicli:type=LoggerLevelSetterMBean,name=LoggerLevelSetter";

    @Test
    void lifeCycleBuildsPanelEndpointsAndMBean() throws Exception {
        // Skipped on headless machines, since the applet builds Swing components.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(NAME);
        Map params = new HashMap();
        params.put("exposeMbeans", "true");
        // Clears the shared initializer so parameters from an earlier run cannot leak in; init
        // must fill it again.
        BeanInitializer.reset();
        SaftUploadApplet applet = new SaftUploadApplet();
        // The host supplies the code base and parameters; exposeMbeans=true is what makes start
        // register the logger MBean.
        applet.setStub(new SaftUploadAppletHost(new URL("http://127.0.0.1:8765/applet/"), params));
        applet.init();
        Map p = BeanInitializer.getInstance().getParameters();
        // Both endpoints keep the code base's scheme, host and port but drop its /applet/ path.
        // validate and validationLevel are filled although the host never passed them.
        assertEquals("http://127.0.0.1:8765/enviarSaftAppletNovo.action", p.get("uploadEndpoint"));
        assertEquals("http://127.0.0.1:8765/enviarSaftAppletLog.action", p.get("logEndpoint"));
        assertEquals("true", p.get("validate"));
        assertEquals("2", p.get("validationLevel"));

        applet.start();
        assertTrue(applet.getContentPane().getComponent(0) instanceof ContentPanel);
        assertTrue(server.isRegistered(name));
        // stop must unregister the MBean, and a second start must register it again without a
        // duplicate-name failure.
        applet.stop();
        assertFalse(server.isRegistered(name));
        // a host may start the applet again after stop
        applet.start();
        assertTrue(server.isRegistered(name));
        applet.stop();
        // destroy tears down the initializer, so getInstance throws afterwards.
        applet.destroy();
        assertFalse(server.isRegistered(name));
        assertThrows(IllegalStateException.class, () -> BeanInitializer.getInstance());
    }

    @Test
    void mbeanSetsTheLoggerLevel() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(NAME + "Test");
        // A distinct object name keeps this registration apart from the one the applet test makes.
        server.registerMBean(new LoggerLevelSetter(), name);
        try {
            // A lower-case level is accepted and stored upper-case; an unknown level is rejected
            // and leaves ERROR in place.
            server.setAttribute(name, new Attribute("Level", "error"));
            assertEquals("ERROR", Logger.getInstance().getLevel());
            assertEquals("ERROR", server.getAttribute(name, "Level"));
            assertThrows(Exception.class, () -> server.setAttribute(name, new Attribute("Level", "TRACE")));
            assertEquals("ERROR", Logger.getInstance().getLevel());
        } finally {
            // Restores INFO and unregisters in finally, because Logger and the MBean server are
            // process-wide.
            Logger.getInstance().setLevel("INFO");
            server.unregisterMBean(name);
        }
    }
}
