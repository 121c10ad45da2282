/*
 * ConfigProvider exposing its SettingsData through one public mutable field.
 */
package unnamed;

public final class ConfigHolder implements ConfigProvider {

    public SettingsData settings;

}
