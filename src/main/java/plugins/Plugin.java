/*
 * An empty interface that marks a type as a plugin.
 */
package plugins;

public interface Plugin {
}
