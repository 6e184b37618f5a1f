package caldania.com.apaymbusiness.Activity.Ewallet.TopAdapter;

import androidx.fragment.app.FragmentManager;

import caldania.com.apaymbusiness.Activity.Ewallet.BottomAdapter.MyBottomFragmentPageAdapter;

/** The card carousel's pages; the same list adapter as the pages below it. */
public class MyTopFragmentPageAdapter extends MyBottomFragmentPageAdapter {

    public MyTopFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
