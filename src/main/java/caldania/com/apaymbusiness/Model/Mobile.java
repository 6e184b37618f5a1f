package caldania.com.apaymbusiness.Model;

/** A mobile-money account: number and operator. */
public class Mobile {
    private String numero, operateur;

    public String getNumero() {
        return numero;
    }

    public String getOperateur() {
        return operateur;
    }
}
