/*
 * Declares the public class MapUtil, which has no fields or methods.
 */
package szjj.tools.util;

public class MapUtil {
}
