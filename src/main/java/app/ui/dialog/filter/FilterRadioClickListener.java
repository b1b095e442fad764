/*
 * Keeps a single radio button checked across all filter rows. It unchecks the button stored in the
 * static FilterAdapter.selectedButton, checks this row's button, stores it, and reports the click
 * with its category to the holder's listener on the UI thread.
 */
package app.ui.dialog.filter;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import app.model.category.CategoryItem;

public final class FilterRadioClickListener implements View.OnClickListener {
    public final FilterViewHolder owner;
    public final RadioButton radioButton;
    public final CategoryItem category;

    @Override
    public final void onClick(View view) {
        // The static field is shared by every row, so the old choice is cleared even when it sits
        // in another holder; null means nothing was checked yet.
        RadioButton previousSelectedFilter = FilterAdapter.selectedButton;
        if (previousSelectedFilter != null) {
            previousSelectedFilter.setChecked(false);
        }
        this.radioButton.setChecked(true);
        FilterAdapter.selectedButton = this.radioButton;
        Activity activity = this.owner.getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                // The checked flag is read only after the button was checked above.
                FilterRadioClickListener.this.owner.getListener().onFilterClick(view, FilterRadioClickListener.this.category, FilterRadioClickListener.this.radioButton.isChecked());
            }
        });
    }

    public FilterRadioClickListener(FilterViewHolder owner, RadioButton radioButton, CategoryItem category) {
        this.owner = owner;
        this.radioButton = radioButton;
        this.category = category;
    }
}
