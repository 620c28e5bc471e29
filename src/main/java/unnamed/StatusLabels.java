/*
 * Lookup tables from server load levels and service status codes to display text and resource
 * keys, filled once in the static block. Each lookup boxes the numeric argument and reads the
 * matching map, so a code with no entry yields null.
 */
package unnamed;

import java.util.HashMap;

public final class StatusLabels {

	public static StatusLabels instance;

	public static HashMap loadStatusKeys = new HashMap();

	public static HashMap loadStatusLabels = new HashMap();

	public static HashMap serviceStatusLabels = new HashMap();

	private static String getLoadStatusKey(int loadLevel) {
		return (String) loadStatusKeys.get(loadLevel);
	}

	public static String getLoadStatusLabel(int loadLevel) {
		return (String) loadStatusLabels.get(loadLevel);
	}

	public static String getServiceStatusLabel(long serviceStatus) {
		// Any non-negative status counts as available without consulting the map; only negative
		// codes are looked up.
		if (serviceStatus >= 0) {
			return "Disponivel";
		} else {
			return (String) serviceStatusLabels.get(serviceStatus);
		}
	}

	public static StatusLabels getInstance() {
		// The instance is created lazily on first call, but the lookups themselves are static and
		// do not use it.
		if (instance == null) {
			instance = new StatusLabels();
		}
		return instance;
	}

	static {
		// Keys and labels are indexed by the same load-level constants, so getLoadStatusKey and
		// getLoadStatusLabel answer for the same levels only while both maps are kept in step.
		loadStatusKeys.put(ServerLoadLevel.NO_LOAD,
				"noLoadStatus");
		loadStatusKeys.put(ServerLoadLevel.LIGHT_LOAD,
				"lightLoadedStatus");
		loadStatusKeys.put(ServerLoadLevel.HEAVY_LOAD,
				"heavyLoadedStatus");
		loadStatusKeys.put(ServerLoadLevel.OVERLOADED,
				"overLoadedStatus");
		loadStatusKeys.put(ServerLoadLevel.UNAVAILABLE,
				"unavailableStatus");
		loadStatusKeys.put(ServerLoadLevel.ERROR, "errorStatus");
		loadStatusLabels.put(ServerLoadLevel.NO_LOAD,
				"Sem Carga");
		loadStatusLabels.put(ServerLoadLevel.LIGHT_LOAD,
				"Carga Leve");
		loadStatusLabels.put(ServerLoadLevel.HEAVY_LOAD,
				"Com Carga");
		loadStatusLabels.put(ServerLoadLevel.OVERLOADED,
				"Carga Excessiva");
		loadStatusLabels.put(ServerLoadLevel.UNAVAILABLE,
				"Indisponível");
		loadStatusLabels.put(ServerLoadLevel.ERROR, "Erro");
		serviceStatusLabels.put(ServiceStatus.UNAVAILABLE,
				"Indisponivel");
		serviceStatusLabels.put(ServiceStatus.NOT_APPLICABLE,
				"Não Aplicável");
		serviceStatusLabels.put(ServiceStatus.NOT_IMPLEMENTED,
				"Não Implementado");
		serviceStatusLabels.put(ServiceStatus.ERROR, "Erro");
		serviceStatusLabels.put(ServiceStatus.NOT_STARTED,
				"Não Iniciado");
	}
}
