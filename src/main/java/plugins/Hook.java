/*
 * Supplies the plugins to use as an array of Plugin.
 */
package plugins;

public interface Hook {
    Plugin[] createPlugins();
}
