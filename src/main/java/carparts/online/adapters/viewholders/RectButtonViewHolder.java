/*
 * Declares RectButtonViewHolder as a class with no fields, methods or supertype.
 */
package carparts.online.adapters.viewholders;

public class RectButtonViewHolder {}
