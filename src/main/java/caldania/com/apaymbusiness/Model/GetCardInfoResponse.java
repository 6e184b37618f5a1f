/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package caldania.com.apaymbusiness.Model;

public class GetCardInfoResponse {
}
