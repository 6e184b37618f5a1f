package caldania.com.apaymbusiness.Model;

/** Reply of the card-balance call; nothing reads it. */
public class BalanceResponse {
}
