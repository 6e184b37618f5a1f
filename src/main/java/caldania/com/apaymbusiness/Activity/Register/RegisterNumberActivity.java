package caldania.com.apaymbusiness.Activity.Register;

import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;

/**
 * The phone-number step: the phone-number login screen.
 */
public class RegisterNumberActivity extends NewAuthActivity {
}
