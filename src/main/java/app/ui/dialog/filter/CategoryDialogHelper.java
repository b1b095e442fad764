/*
 * Takes a category row click from the filter list, passes the chosen category to the caller's
 * listener and closes the dialog, if one was set.
 */
package app.ui.dialog.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.model.category.CategoryItem;

public final class CategoryDialogHelper implements FilterAdapter.FilterListener {

    /**
     * Set from outside after construction; while it is null, a choice is still passed on but no
     * dialog closes.
     */
    public Dialog dialog;

    public final CategoryListener listener;

    public final Context context;

    public Activity activity;

    public CategoryDialogHelper(Context context, CategoryListener listener) {
        this.context = context;
        this.listener = listener;
        // Throws ClassCastException if the given context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onFilterClick(View v, CategoryItem category, boolean isChecked) {
        this.listener.onCategorySelected(category);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface CategoryListener {
        void onCategorySelected(CategoryItem category);
    }
}
