// Stand-in for the PayCards camera card scanner (a device): the Intent asks for a scan; a
// scanner answers RESULT_OK with a Card under the extra "RESULT_PAYCARDS_CARD".
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

public class ScanCardIntent {
    public static class Builder {
        public Builder(Context context) {
        }

        public Intent build() {
            return new Intent("cards.pay.paycardsrecognizer.sdk.SCAN_CARD");
        }
    }
}
