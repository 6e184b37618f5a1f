package caldania.com.apaymbusiness.Activity.Register;

import caldania.com.apaymbusiness.Activity.RegisterCard.AddSourceActivity;

/**
 * Choice of the new card or account to add: the payment-source menu.
 */
public class RegisterNewCardChoiceActivity extends AddSourceActivity {
}
