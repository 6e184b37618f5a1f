/*
 * Keeps a growing list of fragments and serves it to a ViewPager through FragmentPagerAdapter,
 * with each page index equal to its list index.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.BottomAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages added one by one, shown in the order they were added. */
public class MyBottomFragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public MyBottomFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getCount reads the list size live. Add all pages before the adapter is attached, or call
     * notifyDataSetChanged afterwards so the pager learns of the new page.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
