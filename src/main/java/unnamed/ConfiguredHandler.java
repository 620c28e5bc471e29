/*
 * Refuses a service switched off in the settings (service.<name>.enabled=false).
 */
package unnamed;

public final class ConfiguredHandler implements RequestFilter {
    private final ClassLoaderOptions settings;

    public ConfiguredHandler(ClassLoaderOptions settings) {
        this.settings = settings;
    }

    public final void check(RequestContext context, ClassRef classRef) {
        // A missing setting counts as enabled (default true), so only an explicit false blocks:
        // service.x.enabled=false throws SilentException for service x.
        if (!settings.getBoolean("service." + classRef.getServiceName() + ".enabled", true)) {
            throw new SilentException("Serviço desativado: " + classRef.getServiceName());
        }
    }
}
