/*
 * Applet lifecycle that gathers startup parameters, passes them to BeanInitializer, shows the
 * panel from PanelFactory and can publish a logger MBean. init builds the parameter map with
 * defaults and reads exposeMbeans. start adds the panel on the event thread and registers the
 * MBean, and stop unregisters it. destroy resets BeanInitializer and drops the MBean references.
 * Each step logs its exceptions instead of letting them escape.
 */
package unnamed;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public final class SaftUploadApplet extends JApplet {
	private static final long serialVersionUID = 3180126021885570986L;
	private MBeanServer mbeanServer;
	private ObjectName loggerMBeanName;
	private boolean exposeMbeans;

	/** Reads the applet parameters and sets them globally */
	@Override
	public final void init() {
		try {
			// Code base of the applet
			URL codeBase = getCodeBase();

			// Missing validate, logToServer, exposeMbeans and anosIndisponiveis values fall back
			// to fixed defaults, and validationLevel defaults to 2. The last four keys hold null
			// when their parameter is absent.
			Map<String, String> parameters = new HashMap<>();
			parameters.put("validate", (getParameter("validate") != null) ? getParameter("validate") : "true");
			parameters.put("logToServer", (getParameter("logToServer") != null) ? getParameter("logToServer") : "false");
			// Both endpoints reuse the protocol, host and port of the code base, so requests go
			// back to the server the applet was loaded from.
			parameters.put("uploadEndpoint", codeBase.getProtocol() + "://" + codeBase.getHost() + ":"
					+ codeBase.getPort() + FiscalConstants.SEND_SAFT_PATH);
			parameters.put("logEndpoint", codeBase.getProtocol() + "://" + codeBase.getHost() + ":"
					+ codeBase.getPort() + FiscalConstants.SEND_LOG_PATH);
			parameters.put("validationLevel", (getParameter("validationLevel") != null)
					? getParameter("validationLevel") : String.valueOf(2));
			parameters.put("exposeMbeans",
					(getParameter("exposeMbeans") != null) ? getParameter("exposeMbeans") : "false");
			parameters.put("anosIndisponiveis",
					(getParameter("anosIndisponiveis") != null) ? getParameter("anosIndisponiveis") : "");
			parameters.put("codebase_lookup", getParameter("codebase_lookup"));
			parameters.put("java_arguments", getParameter("java_arguments"));
			parameters.put("cache_option", getParameter("cache_option"));
			parameters.put("separate_jvm", getParameter("separate_jvm"));

			// Set globals
			exposeMbeans = Boolean.valueOf(parameters.get("exposeMbeans"));
			BeanInitializer.init(parameters);

			// Boolean.valueOf yields true only for 'true' in any letter case, so every other value
			// skips the MBean server lookup here and the MBean work in start and stop.
			if (exposeMbeans) {
				mbeanServer = ManagementFactory.getPlatformMBeanServer();
			}
		} catch (Exception e) {
			Logger.getInstance().error("", e);
		}
	}

	@Override
	public final void start() {
		// invokeAndWait blocks until the panel has been added on the event dispatch thread, so the
		// MBean step below runs after the UI exists.
		try {
			// Instanciar painel inicial
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public final void run() {
					ContentPanel panel = PanelFactory.createPanel();
					add(panel);
				}
			});

			if (exposeMbeans) {
				// start can run more than once during an applet's life; unregistering the earlier
				// name first avoids registering the same ObjectName twice.
				if (loggerMBeanName != null && mbeanServer.isRegistered(loggerMBeanName)) {
					mbeanServer.unregisterMBean(loggerMBeanName);
				}

				loggerMBeanName = ObjectName.getInstance("pt.at.factemicli:type=LoggerLevelSetterMBean,name=LoggerLevelSetter");
				mbeanServer.registerMBean(new LoggerLevelSetter(), loggerMBeanName);
				Logger.getInstance().info("Exposed MBean LoggerLevelSetter");
			}
		} catch (Exception e) {
			Logger.getInstance().error("", e);
		}
	}

	@Override
	public final void stop() {
		try {
			if (exposeMbeans) {
				mbeanServer.unregisterMBean(loggerMBeanName);
			}
		} catch (Exception e) {
			Logger.getInstance().error("", e);
		}
	}

	@Override
	public final void destroy() {
		try {
			BeanInitializer.reset();

			mbeanServer = null;
			loggerMBeanName = null;
		} catch (Exception e) {
			Logger.getInstance().error("", e);
		}
	}
}
