/*
 * Declares RectButtonRenderer as a class with no fields, methods or supertype.
 */
package carparts.online.adapters.renderers;

public class RectButtonRenderer {}
