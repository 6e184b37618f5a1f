/*
 * Supplies ViewPager2 with a new fragment for each tab position, created on demand by
 * FragmentStateAdapter, which also keeps their state.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The dashboard's four tabs: Comptes, Cartes, Equipe, Documents. */
public class PagerAdapter extends FragmentStateAdapter {

    public PagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ComptePageFragment();
            case 1:
                return new CartePageFragment();
            case 2:
                return new EquipePageFragment();
            default:
                // Every position from 3 up falls here. getItemCount limits the pager to positions
                // 0 to 3, so this default serves only the fourth tab.
                return new ApplicationPageFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the cases in createFragment. Raising it without adding a case repeats the
        // last page.
        return 4;
    }
}
