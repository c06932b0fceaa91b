/*
 * Empty implementation of the registry's Marker interface, adding no members.
 */
package ad.module;

public class DefaultMarker  implements ModuleRegistry.Marker
{
}
