/*
 * Empty type with no fields, so nothing from a mapped response is kept.
 */
package carparts.online.models.responseModels;

public class LoginResponse {
}
