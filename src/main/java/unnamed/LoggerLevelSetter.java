/* Standard MBean that reads and sets the level of the process-wide Logger. */
package unnamed;

public final class LoggerLevelSetter implements LoggerLevelSetterMBean {
    public final String getLevel() {
        return Logger.getInstance().getLevel();
    }

    public final void setLevel(String level) {
        Logger.getInstance().setLevel(level);
    }
}
