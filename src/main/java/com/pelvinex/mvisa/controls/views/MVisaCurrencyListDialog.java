/*
 * A dialog fragment that lists currencies from a caller-supplied favourites list and filters that
 * list as the user types into a search box. It reports either the chosen row or a cancellation
 * through a NotifyCurrencyChange callback. onCreateView reads backgroundColor, foregroundColor,
 * favList and selectedCurrency, so the matching setters must be called before the dialog is shown.
 * Choosing a currency row, pressing back, or tapping the cross header each hide the keyboard,
 * clear the search text and dismiss the dialog.
 */
package com.pelvinex.mvisa.controls.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.callback.NotifyCurrencyChange;
import com.pelvinex.mvisa.controls.models.AmountFieldAdapter;

import java.util.List;

/**
 * Dialog fragment showing a searchable currency list.
 */

public class MVisaCurrencyListDialog extends AppCompatDialogFragment {

	/**
	 * Passed to the adapter when the view is built, then overwritten with the text of whichever
	 * row is tapped, including header rows.
	 */
	public String selectedCurrency;
	/**
	 * Used for string lookups, the input method service and display metrics, so it must outlive
	 * the dialog.
	 */
	private Context mContext;
	private NotifyCurrencyChange notifyCurrencyChange;
	private EditText etSearch;
	private AmountFieldAdapter favListAdapter, currencyAdapter;
	/**
	 * Both stay 0 unless setTitleColor and setFontColor are called before onCreateView applies
	 * them.
	 */
	private int backgroundColor,foregroundColor;
	/**
	 * Assigned near the end of onCreateView; the handlers that use it only run on later user
	 * events, after it is set.
	 */
	private InputMethodManager inputManager;
	private View rootView;
	private List<String> currency;
	private List<String> favList;
	private static int flowState;
	private static int flowIndex=1;
	private static long decryptKey = 5217872408674773351L;
	/**
	 * Creates the dialog.
	 * @param notifyCurrencyChange receives the selected currency or the cancellation
	 * @param mContext context used for resources and system services
	 */
	public MVisaCurrencyListDialog(NotifyCurrencyChange notifyCurrencyChange, Context mContext)
	{
		this.mContext = mContext;
		this.notifyCurrencyChange = notifyCurrencyChange;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// A Dialog subclass is needed so that back counts as a cancellation and notifies the
		// callback, instead of only closing the window.
		Dialog dialog = new Dialog(getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				/*
				 * Hide the Keyboard
				 */
				inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(),
						0);
				notifyCurrencyChange.nothingSelected();
				etSearch.setText("");
				dismiss();
			}
		};
		int i = flowIndex + 83;
		flowState = i % 128;
		if (i % 2 != 0) {
			int length = 43 / 0;
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Kept in a field because the filter listener looks up the noResults view in it each time
		// a search completes.
		rootView = inflater.inflate(R.layout.mvisa_sdk_currency_list_dialog, container);
		ListView currencyList = (ListView) rootView.findViewById(R.id.currencyList);
		etSearch = (EditText) rootView.findViewById(R.id.etSearch);
		TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
		TextView tvFooter = (TextView) rootView.findViewById(R.id.tvCrossHeader);

		// setTitleColor colours this header background, not any text.
		rootView.findViewById(R.id.listHeader).setBackgroundColor(backgroundColor);

		tvHeader.setTextColor(foregroundColor);
		tvFooter.setTextColor(foregroundColor);

		/**
		 * Creates the currency list adapter
		 */
		currencyAdapter = new AmountFieldAdapter(getActivity(), favList, selectedCurrency);
		// The adapter takes favList and selectedCurrency as they are at this point, so assigning
		// new values to those fields afterwards does not change the list shown.
		currencyList.setAdapter(currencyAdapter);
		currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row text is read before the header check, so tapping a header still replaces
				// selectedCurrency.
				selectedCurrency = currencyAdapter.getItem(position).toString();
				// The recently-used and currency header rows label sections, so tapping one leaves
				// the dialog open and fires no callback.
				if (selectedCurrency.equals(
						mContext.getString(R.string.mvisa_recently_used)) ||
						selectedCurrency.equals(mContext.getString
								(R.string.mvisa_currency_header))) {
					//Do Nothing
				} else {
					/**
					 * Hide the Keyboard
					 */
					inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
					notifyCurrencyChange.notifyCurrencyChange(selectedCurrency, position);
					// setText fires the search watcher, which re-runs the filter with an empty
					// query and restores the full list.
					etSearch.setText("");
					MVisaCurrencyListDialog.this.dismiss();
				}

			}
		});

		// Must come after etSearch and currencyAdapter are assigned above, because the watcher is
		// attached to etSearch and reads currencyAdapter.
		setSearchFunctionality();

		inputManager = (InputMethodManager) mContext.getSystemService(decryptString("")
				.intern());
		// The cross header acts as a cancel button and follows the same steps as the back key.
		tvFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * Hide the Keyboard
				 */
				inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				notifyCurrencyChange.nothingSelected();
				etSearch.setText("");
				MVisaCurrencyListDialog.this.dismiss();
			}
		});
		int i = flowIndex + 101;
		flowState = i % 128;
		return rootView;
	}

	@Override
	public void onStart() {
		int i = flowIndex + 117;
		flowState = i % 128;
		Dialog dialog;
		if (i % 2 != 0) {
			super.onStart();
			dialog = getDialog();
			int length = 47 / 0;
			// getDialog() returns null when the fragment is not shown as a dialog, and in that
			// case the sizing below is skipped.
			if (dialog == null) {
				int i2 = flowState + 111;
				flowIndex = i2 % 128;
				return;
			}
		} else {
			super.onStart();
			dialog = getDialog();
			if (dialog == null) {
				int i3 = flowState + 111;
				flowIndex = i3 % 128;
				return;
			}
		}
		/**
		 * set's the height and width of the Dialog
		 */
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The margins are raw pixels, not dp: on a 1080x1920 screen the window becomes 1000x1640.
		dialog.getWindow().setLayout(dm.widthPixels - 80, dm.heightPixels - 280);
		// The default window background is made transparent so that only the layout's own drawing
		// shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int i5 = flowState + 111;
		flowIndex = i5 % 128;
	}

	public void setTitleColor(int color) {
		int i = flowState + 45;
		flowIndex = i % 128;
		int i2 = i % 2;
		this.backgroundColor = color;
		if (i2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	public void setFontColor(int color) {
		int i = flowIndex;
		int i2 = i + 107;
		flowState = i2 % 128;
		this.foregroundColor = color;
		int i3 = i + 111;
		flowState = i3 % 128;
	}

	public void setSearchFunctionality() {
		// Each call adds another watcher, so this must run exactly once, after onCreateView has
		// set etSearch and currencyAdapter.
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Typing is reported to the host activity as user interaction.
				MVisaCurrencyListDialog.this.getActivity().onUserInteraction();
				// Filtering finishes asynchronously, and the listener receives the number of
				// matching rows.
				currencyAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
					@Override
					public void onFilterComplete(int count) {

						// The noResults view is shown only when the query matches nothing, and it
						// is hidden again as soon as any row matches.
						if (count == 0) {
							rootView.findViewById(R.id.noResults).setVisibility(View.VISIBLE);
						} else {
							rootView.findViewById(R.id.noResults).setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		int i = flowIndex + 1;
		flowState = i % 128;
		if (i % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	public void setSelectedCurrency(String selectedCurrency) {
		int i = flowIndex;
		int i2 = i + 115;
		flowState = i2 % 128;
		this.selectedCurrency = selectedCurrency;
		int i4 = i + 9;
		flowState = i4 % 128;
		if (i4 % 2 != 0) {
			int i5 = 33 / 0;
		}
	}

	public void setCurrencyList(List<String> currency) {
		int i = flowIndex + 53;
		flowState = i % 128;
		this.currency = currency;
		int i3 = flowState + 51;
		flowIndex = i3 % 128;
		if (i3 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	public void setFavouritesList(List<String> favourites) {
		int i = flowIndex;
		int i2 = i + 1;
		flowState = i2 % 128;
		boolean z = i2 % 2 != 0;
		// Read only when onCreateView builds the adapter, so this must be called before the dialog
		// is shown.
		this.favList = favourites;
		if (z) {
			int length = ((Object[]) null).length;
		}
		int i3 = flowState + 97;
		flowIndex = i3 % 128;
		if (i3 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	// XORs every character after the first with its index times the first character and the key
	private static String decryptString(String str) {
		char[] chars = null;
		int i = flowIndex + 109;
		int i1 = i % 128;
		flowState = i1;
		if (i % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		if (str != null) {
			i1 += 105;
			flowIndex = i1 % 128;
			int i2 = i1 % 2;
			chars = str.toCharArray();
		}
		char c = chars[0];
		char[] cArr = new char[chars.length - 1];
		for (int i2 = 1; i2 < chars.length; i2++) {
			cArr[i2 - 1] = (char) (chars[i2] ^ i2 * c ^ decryptKey);
		}
		return new String(cArr);
	}
}
