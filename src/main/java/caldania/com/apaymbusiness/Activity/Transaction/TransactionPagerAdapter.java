/*
 * Supplies transaction fragments to a pager whose tab count comes from the constructor; positions
 * 0 and 1 both get AirtimeTransactionFragment, 2 gets BillPaymentTransactionFragment, and any
 * higher position gets null.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TransactionPagerAdapter extends FragmentPagerAdapter {

    int mNumberOfTabs;

    public TransactionPagerAdapter(FragmentManager fm, int numberOfTabs) {
        super(fm);
        mNumberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new AirtimeTransactionFragment();
            case 1:
                return new AirtimeTransactionFragment();
            case 2:
                return new BillPaymentTransactionFragment();
            default:
                return null;
        }

    }



    @Override
    public int getCount() {
        // Counts above 3 reach the null default case in getItem.
        return mNumberOfTabs;
    }
}
