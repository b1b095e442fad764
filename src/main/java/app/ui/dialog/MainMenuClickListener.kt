/*
 * Dispatches clicks on the main screen's navigation controls by a type code given at construction,
 * and each branch casts the held activity to MainActivity. Type 0 logs the click and swaps the
 * navigation button row for the search bar, then focuses its input. Types 1 to 3 log the click and
 * then build a dialog. Each reads stored preferences, inflates a layout with a null parent, fills
 * or preselects its contents, wires per-option listeners and shows it through
 * AlertHelper.showDialog with a cancel button. The listeners exist before the dialog does, so the
 * dialog is handed to the helper or to a shared Ref.ObjectRef after it is created and before it is
 * shown.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ListItem
import app.analytics.AnalyticsLogger
import app.ui.dialog.filter.CategoryDialogHelper
import app.ui.dialog.filter.FilterAdapter
import app.ui.dialog.filter.NoOpClickListener
import app.settings.AppPrefs
import app.ui.theme.AlertHelper
import app.model.category.CategoryItem
import app.model.category.CategoryProvider
import app.model.sort.SortSetting
import app.model.viewmode.ViewModeHolder
import com.eldario.allsocialmedia.utils.recycler.setListAdapter
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.main.MainActivity
import kotlin.jvm.internal.Ref

/**
 * The activity is typed Any and cast in every branch, so anything other than a MainActivity throws
 * ClassCastException on click.
 */
class MainMenuClickListener(@JvmField val type: Int, @JvmField val activity: Any) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Only codes 0 to 3 are handled; any other code throws NullPointerException on click.
        when (type)
        {
            0 ->
            {
                val activity = this.activity as MainActivity
                // Each branch logs its own label (search, filter, sort_by, display_mode) before it
                // touches the UI.
                AnalyticsLogger.logNavClick(activity, "search")
                
                val linearLayoutNavButtons = activity.findViewById<LinearLayout>(R.id.layout_nav_buttons)
                // The two layouts are toggled together, so only one of the button row and the
                // search bar is visible after this branch runs.
                linearLayoutNavButtons.visibility = View.GONE
                
                val linearLayoutNavSearch = activity.findViewById<LinearLayout>(R.id.layout_nav_search)
                linearLayoutNavSearch.visibility = View.VISIBLE
                
                val searchEditTextSimple = activity.findViewById<com.eldario.allsocialmedia.view.customView.SearchEditTextSimple>(R.id.searchedittext_nav_social_media)
                // Focus is requested only after the search layout has been made visible.
                searchEditTextSimple.requestFocus()
            }
            
            1 ->
            {
                val activity = this.activity as MainActivity
                AnalyticsLogger.logNavClick(activity, "filter")
                
                // Both arguments are the activity; the helper's context is then used for
                // inflation, loading categories and reading strings.
                val filterDialogHelper = CategoryDialogHelper(activity, activity)
                
                val sortSetting = AppPrefs.getSortBy(activity)
                
                val layoutInflater = filterDialogHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val childView = layoutInflater.inflate(R.layout.dialog_filter, null)
                
                // stored categories
                val categoryArrayList = CategoryProvider.createCategories(filterDialogHelper.context)
                
                // default categories
                val context = filterDialogHelper.context // alias for passing as context
                
                // Two fixed entries with ids 1000 and 1001, for All and Favorites, always head the
                // list ahead of the stored categories.
                val defaultCategoryArrayList = ArrayList<CategoryItem>()
                defaultCategoryArrayList.add(CategoryItem(1000, context.getString(R.string.category_all), R.mipmap.app_icon_round))
                defaultCategoryArrayList.add(CategoryItem(1001, context.getString(R.string.category_favorites), R.drawable.ic_favorite_border_grey_32dp))
                
                // Each category that is not already a ListItem is wrapped with this ITEM type
                // code; ListItem objects are added as they are.
                val itemType = ListItem.ItemType.ITEM.typeCode
                val categoryListItemArrayList = ArrayList<ListItem>()
                
                // Elements are iterated as Any so the is-check can decide between reusing an item
                // and wrapping it.
                for (categoryObj: Any in categoryArrayList)
                {
                    if (categoryObj is ListItem) {
                        categoryListItemArrayList.add(categoryObj)
                    }
                    else
                    {
                        // convert item to list item
                        val newListItem = ListItem(categoryObj, itemType)
                        categoryListItemArrayList.add(newListItem)
                    }
                }
                
                // section object
                val sectionType = ListItem.ItemType.SECTION.typeCode
                // This section entry has empty text and is placed between the fixed entries and
                // the stored categories.
                val sectionListItem = ListItem("", sectionType)
                
                val defaultCategoryListItemArrayList = ArrayList<ListItem>()
                
                // The same wrap-or-reuse step is applied to the two fixed entries, which are plain
                // CategoryItem objects and so are always wrapped.
                for (categoryObj: Any in defaultCategoryArrayList)
                {
                    if (categoryObj is ListItem) {
                        defaultCategoryListItemArrayList.add(categoryObj)
                    }
                    else
                    {
                        // convert item to list item
                        val newListItem = ListItem(categoryObj, itemType)
                        defaultCategoryListItemArrayList.add(newListItem)
                    }
                }
                
                // list item array list
                val listItemArrayList = ArrayList<ListItem>()
                
                // The final order is All, Favorites, section, then stored categories; for example,
                // three stored categories give six rows.
                listItemArrayList.addAll(defaultCategoryListItemArrayList)
                listItemArrayList.add(sectionListItem)
                listItemArrayList.addAll(categoryListItemArrayList)
                
                // The adapter receives the same helper that is given the dialog below.
                val filterAdapter = FilterAdapter(context, listItemArrayList, filterDialogHelper)
                
                val recyclerView = childView.findViewById<RecyclerView>(R.id.recyclerview_filter)
                recyclerView.setListAdapter(context, filterAdapter, R.drawable.line_divider_grey)
                
                // Cancel uses NoOpClickListener and no ObjectRef is involved here; the dialog
                // reference is kept on the helper instead.
                val dialog = AlertHelper.showDialog(
                    context,
                    true,
                    context.getString(R.string.filter_title),
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    AlertHelper.LetterCase.NONE,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    context.getString(R.string.cancel),
                    AlertHelper.LetterCase.NONE,
                    R.color.dark_red,
                    NoOpClickListener(),
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    childView
                )
                
                // The dialog is assigned before show, so the helper holds it by the time any row
                // can be tapped.
                filterDialogHelper.dialog = dialog
                dialog.show()
            }
            
            2 ->
            {
                val activity = this.activity as MainActivity
                AnalyticsLogger.logNavClick(activity, "sort_by")
                
                // This branch follows the display-mode pattern: a helper built from the activity,
                // the current value read from AppPrefs, and the dialog shared through an
                // ObjectRef.
                val sortDialogHelper = SortDialogHelper(activity, activity)
                
                val sortSetting = AppPrefs.getSortBy(activity)
                
                // The holder stays empty until the dialog is created; the four option listeners
                // capture it now and read it after it is assigned below.
                val dialogHolder = Ref.ObjectRef<Dialog?>()
                
                val layoutInflater = sortDialogHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val childView = layoutInflater.inflate(R.layout.dialog_sort_by, null)
                
                val sortType = sortSetting.sortType
                // Default is the fallback, so an unknown stored sort code leaves Default checked;
                // a stored MOST_USED code checks the most-used button instead.
                var check = R.id.radiobutton_sort_by_default
                if (sortType == SortSetting.SortOption.DEFAULT.code)
                    check = R.id.radiobutton_sort_by_default
                else if (sortType == SortSetting.SortOption.RECENT_USED.code)
                    check = R.id.radiobutton_sort_by_recent_used
                else if (sortType == SortSetting.SortOption.A_Z.code)
                    check = R.id.radiobutton_sort_by_a_to_z
                else if (sortType == SortSetting.SortOption.MOST_USED.code)
                    check = R.id.radiobutton_sort_by_most_used
                
                val radioGroupSortBy = childView.findViewById<RadioGroup>(R.id.radiogroup_sort_by)
                // The initial selection is set through the group without a click, so none of the
                // per-button listeners attached next run for it.
                radioGroupSortBy.check(check)
                
                val defaultRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_sort_by_default)
                defaultRadioButton.setOnClickListener(DefaultSortClickListener(sortDialogHelper, dialogHolder))
                
                val recentUsedRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_sort_by_recent_used)
                recentUsedRadioButton.setOnClickListener(RecentSortClickListener(sortDialogHelper, dialogHolder))
                
                val aToZRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_sort_by_a_to_z)
                aToZRadioButton.setOnClickListener(AzSortClickListener(sortDialogHelper, dialogHolder))
                
                val mostUsedRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_sort_by_most_used)
                mostUsedRadioButton.setOnClickListener(MostUsedClickListener(sortDialogHelper, dialogHolder))
                
                // The sort dialog cancels through its own SortCancelClickListener, built with the
                // sort helper.
                val cancelClickListener = SortCancelClickListener(sortDialogHelper)
                
                val dialog = AlertHelper.showDialog(
                    sortDialogHelper.context,
                    true,
                    sortDialogHelper.context.getString(R.string.sort_by_title),
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    AlertHelper.LetterCase.NONE,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    sortDialogHelper.context.getString(R.string.cancel),
                    AlertHelper.LetterCase.NONE,
                    R.color.dark_red,
                    cancelClickListener,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    childView
                )
                
                // The dialog is assigned before show, so the holder references it whenever an
                // option is tapped.
                dialogHolder.element = dialog
                dialog.show()
            }
            
            3 ->
            {
                val activity = this.activity as MainActivity
                AnalyticsLogger.logNavClick(activity, "display_mode")
                
                val activityDialogHelper = ActivityDialogHelper(activity, activity)
                
                // The value field of the stored display mode holds a ViewMode code, which is
                // compared below.
                val displayModeHolder = AppPrefs.getDisplayMode(activity)
                
                val dialogHolder = Ref.ObjectRef<Dialog?>()
                
                val layoutInflater = activityDialogHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val childView = layoutInflater.inflate(R.layout.dialog_display_mode, null)
                
                val viewMode = displayModeHolder.value
                // Mutable is the fallback and is checked whenever the stored code is neither the
                // LIST nor the GRID code.
                var check = R.id.radiobutton_display_mode_mutable
                if (viewMode == ViewModeHolder.ViewMode.LIST.code)
                    check = R.id.radiobutton_display_mode_list
                else if (viewMode == ViewModeHolder.ViewMode.GRID.code)
                    check = R.id.radiobutton_display_mode_grid
                
                val radioGroupDisplayMode = childView.findViewById<RadioGroup>(R.id.radiogroup_display_mode)
                radioGroupDisplayMode.check(check)
                
                // This button shows the display_mode_mutable text as styled markup and uses
                // MutableModeClickListener.
                val mutableRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_display_mode_mutable)
                val displayModeMutable = activityDialogHelper.context.getString(R.string.display_mode_mutable) ?: ""
                
                var spanned: Spanned
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
                // (N), so older versions use the single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                {
                    spanned = Html.fromHtml(displayModeMutable, Html.FROM_HTML_MODE_LEGACY)
                }
                else
                {
                    spanned = Html.fromHtml(displayModeMutable)
                }
                // Setting the text here replaces whatever label the layout gave this button with
                // the parsed markup.
                mutableRadioButton.text = spanned
                mutableRadioButton.setOnClickListener(MutableModeClickListener(activityDialogHelper, dialogHolder))
                
                val listRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_display_mode_list)
                listRadioButton.setOnClickListener(ListModeClickListener(activityDialogHelper, dialogHolder))
                
                val gridRadioButton = childView.findViewById<RadioButton>(R.id.radiobutton_display_mode_grid)
                gridRadioButton.setOnClickListener(GridModeClickListener(activityDialogHelper, dialogHolder))
                
                val cancelClickListener = CancelClickListener(activityDialogHelper)
                
                val dialog = AlertHelper.showDialog(
                    activityDialogHelper.context,
                    true,
                    activityDialogHelper.context.getString(R.string.display_mode_title),
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    AlertHelper.LetterCase.NONE,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    activityDialogHelper.context.getString(R.string.cancel),
                    AlertHelper.LetterCase.NONE,
                    R.color.dark_red,
                    cancelClickListener,
                    null,
                    AlertHelper.LetterCase.NONE,
                    R.color.colorPrimary,
                    null,
                    childView
                )
                
                // As in the sort branch, the dialog is stored after it is created and before it is
                // shown.
                dialogHolder.element = dialog
                dialog.show()
            }
            
            else -> throw NullPointerException()
        }
    }
}
