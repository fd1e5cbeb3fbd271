/*
 * A plugin adding nothing beyond the empty Plugin interface.
 */
package plugins;

public class BasicPlugin implements Plugin {
}
