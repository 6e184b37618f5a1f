/*
 * The full list is kept in currencies and the list on screen in shown, and getCount, getItem and
 * getView all read shown. The filter always searches the full list and publishes its matches into
 * shown. As a result, successive queries do not narrow one another, and a query that gets shorter
 * brings back currencies that an earlier query dropped.
 */
package com.pelvinex.mvisa.controls.models;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Currency list of the currency dialog, filtered by the searched text; the selected currency is shown in bold.
 */
public class AmountFieldAdapter extends BaseAdapter implements Filterable {
    private final FragmentActivity activity;
    private final List<String> currencies;
    private final String selected;
    private List<String> shown;

    public AmountFieldAdapter(FragmentActivity activity, List<String> currencies, String selected) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.currencies = currencies != null ? currencies : new ArrayList<String>();
        this.selected = selected;
        // shown starts as the same list object as currencies, so every currency is listed before
        // any filtering.
        shown = this.currencies;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one and otherwise inflates the platform
        // one-line item, whose root is a TextView as the cast requires.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(shown.get(position));
        // The typeface is set on every bind because a recycled row may still be bold from an
        // earlier position. The comparison is case-sensitive, so "usd" against a selected "USD"
        // stays normal.
        view.setTypeface(null, shown.get(position).equals(selected) ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<String> found = new ArrayList<>();
                for (String currency : currencies) {
                    if (currency.toLowerCase().contains(text.toString().toLowerCase())) {
                        found.add(currency);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // shown is replaced only here, and Filter runs publishResults on the UI thread, so
                // getView always reads a complete list.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
