package caldania.com.apaymbusiness.Activity;

/** Declared as a field type by the dashboard and the accounts tab; they call nothing on it. */
public class HttpHandler {
}
