/* Management interface of LoggerLevelSetter: the Logger's level as an attribute. */
package unnamed;

public interface LoggerLevelSetterMBean {
    String getLevel();

    void setLevel(String level);
}
