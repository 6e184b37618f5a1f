package caldania.com.apaymbusiness.Activity.Register;

import caldania.com.apaymbusiness.Activity.Ewallet.RegisterIdentityCard.RegisterICcard;

/**
 * The identity-document step after the type choice: the e-wallet's document screen, which reads
 * the same "doc" extra.
 */
public class RegisterVerifyIdentityCard extends RegisterICcard {
}
