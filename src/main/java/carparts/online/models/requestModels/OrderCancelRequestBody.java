/*
 * Request payload with no fields; it serializes to an empty JSON object.
 */
package carparts.online.models.requestModels;

public class OrderCancelRequestBody {
}
