/*
 * Holds three fixed resource identifiers as public integer constants for other code to reference.
 */
package app.resources;

public final class ResourceIds {
    public final static int RESOURCE_ID_FIRST = 2130968625;
    public final static int RESOURCE_ID_SECOND = 2130969206;
    public final static int RESOURCE_ID_THIRD = 2130969455;
}
