/*
 * Single-page FragmentPagerAdapter: getCount is 1, and getItem builds a new TransactionsFragment
 * for any position. FragmentPagerAdapter calls getItem only when it has no fragment for that page
 * yet.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The statement screen's one page: the list of the user's cards. */
public class TransactionViewPagerAdapter extends FragmentPagerAdapter {

    public TransactionViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new TransactionsFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
