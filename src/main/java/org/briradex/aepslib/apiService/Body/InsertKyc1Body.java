package org.briradex.aepslib.apiService.Body;

/**
 * Request body of an AepsService route that no screen calls; nothing fills it, so it has no fields.
 */
public class InsertKyc1Body {
}
