/*
 * Expandable list adapter for picking sub-categories: categories are groups, sub-categories are
 * checkable children. checkedStates maps each category name to a TreeMap of sub-category name to
 * checked flag, and displayNames maps every internal name to its label. rebuildArrays snapshots
 * the sorted keys into arrays that the position-based methods index, so it has to run whenever
 * keys change. loadCategories calls it, while the select and setChecked methods only change
 * values. buildPreferencesJson writes names and flags as parallel arrays in that same sorted
 * order.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ch.midaza.promo.model.Category;
import ch.midaza.promo.model.CategoryList;
import ch.midaza.promo.model.SubCategory;

public class SubcategoryListAdapter extends BaseExpandableListAdapter {


    private static final String logTag = SubcategoryListAdapter.class.getSimpleName();
    /**
     * Sorted category keys of checkedStates; group position i refers to categoryNames[i].
     */
    private String[] categoryNames;
    /**
     * subCategoryNames[i] holds the sorted sub-category keys of categoryNames[i], so
     * [group][child] addresses exactly one flag.
     */
    private String[][] subCategoryNames;
    /**
     * Using TreeMap at both levels gives name-ordered iteration, which keeps the arrays, the views
     * and the JSON arrays aligned.
     */
    private TreeMap /* <String, TreeMap<String, Boolean>>*/ checkedStates;
    private Activity activity;
    /**
     * One map serves categories and sub-categories alike, so equal names share a single entry and
     * the last label put wins.
     */
    private HashMap displayNames;

    /**
     * Instantiates a new subcategory list adapter.
     *
     * @param a the activity where CheckableLists are shown.
     */
    public SubcategoryListAdapter(Activity a) {
        super();
        this.activity = a;
        this.checkedStates = new TreeMap<String, TreeMap<String, Boolean>>();
        this.displayNames = new HashMap();
        rebuildArrays();
    }

    /**
     * Rebuild arrays.
     */
    private void rebuildArrays() {

        // When called from the constructor the map is empty, so both arrays have length 0 and
        // getGroupCount returns 0 until loadCategories runs.
        categoryNames = (String[]) checkedStates.keySet().toArray(new String[checkedStates.size()]);

        subCategoryNames = new String[categoryNames.length][];
        for (int i = 0; i < categoryNames.length; i++) {
            Set tmp = ((TreeMap) checkedStates.get(categoryNames[i])).keySet();
            subCategoryNames[i] = (String[]) tmp.toArray(new String[tmp.size()]);
        }
    }

    /**
     * Select all.
     */
    public final void selectAll() {
        // put on an existing key is not a structural change to a TreeMap, so writing while
        // iterating the key set is allowed and the cached arrays stay valid. Nothing here calls
        // notifyDataSetChanged, so visible check marks update only when the list redraws.
        Iterator it = checkedStates.keySet().iterator();
        while (it.hasNext()) {
            String category = (String) it.next();
            Iterator subIt = ((TreeMap) checkedStates.get(category)).keySet().iterator();
            while (subIt.hasNext()) {
                String subCat = (String) subIt.next();
                ((TreeMap) checkedStates.get(category)).put(subCat, true);
            }
        }
    }

    /**
     * Sets the checked flag.
     *
     * @param categoryIndex    the category index
     * @param subCategoryIndex the sub-category index
     * @param checked          the new checked flag value
     */
    public final void setChecked(int categoryIndex, int subCategoryIndex, boolean checked) {
        ((TreeMap) this.checkedStates.get(categoryNames[categoryIndex]))
                .put(subCategoryNames[categoryIndex][subCategoryIndex], checked);
    }

    /**
     * Load categories.
     *
     * @param categories the categories
     */
    public final void loadCategories(final CategoryList categories) {
        // Both maps are cleared, so categories missing from the new list disappear instead of
        // keeping old flags.
        this.checkedStates.clear();
        this.displayNames.clear();

        for (Category category : categories.getCategoryList()) {
            // Each category gets a fresh sub-map. A sub-category name repeated within one category
            // keeps its last selected value, and a repeated category name replaces the earlier
            // sub-map.
            final TreeMap<String, Boolean> subCategoryMap = new TreeMap<String, Boolean>();

            for (SubCategory subCategory : category.getSubCategoryList()) {
                String subCategoryName = subCategory.getName();
                this.displayNames.put(subCategoryName, subCategory.getDisplayName());
                // The initial checked state is the model's selected value.
                subCategoryMap.put(subCategoryName, subCategory.getSelected());
            }

            String categoryName = category.getName();
            // The category label is written after its sub-categories, so if a sub-category shares
            // the category's name, the category's label is the one kept.
            this.displayNames.put(categoryName, category.getDisplayName());
            this.checkedStates.put(categoryName, subCategoryMap);
        }

        // Without this, the arrays would keep the previous snapshot, and positions would point at
        // stale or missing keys.
        rebuildArrays();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Clears all the checked flags.
     */
    public final void deselectAll() {
        // Mirror of selectAll: every existing flag becomes false, with keys and arrays untouched.
        Iterator it = checkedStates.keySet().iterator();
        while (it.hasNext()) {
            String category = (String) it.next();
            Iterator subIt = ((TreeMap) checkedStates.get(category)).keySet().iterator();
            while (subIt.hasNext()) {
                String subCat = (String) subIt.next();
                ((TreeMap) checkedStates.get(category)).put(subCat, false);
            }
        }
    }

    /**
     * Builds an JSON object with the checked flags and returns it.
     *
     * @return the organized json object
     */
    public final JSONObject buildPreferencesJson() {
        // Stays null when nothing has been loaded, so callers get null rather than an empty
        // object.
        JSONObject result = null;

        if (!this.checkedStates.isEmpty()) {
            try {
                result = new JSONObject();
                JSONArray categories = new JSONArray();
                JSONArray subCategories = new JSONArray();

                // First pass: collects category names and, in parallel, one array of sub-category
                // names per category.
                Iterator categoriesIter = this.checkedStates.keySet().iterator();
                while (categoriesIter.hasNext()) {
                    String category = (String) categoriesIter.next();
                    categories.put(category);
                    JSONArray subCats = new JSONArray();

                    Iterator subcategoryIter = ((TreeMap) this.checkedStates.get(category)).keySet().iterator();
                    while (subcategoryIter.hasNext()) {
                        String subCategory = (String) subcategoryIter.next();
                        subCats.put(subCategory);
                    }
                    subCategories.put(subCats);
                }

                result.put("categories", categories);
                result.put("subCategories", subCategories);

                // The second pass walks the same sorted order, so pref[i][j] is the flag for
                // subCategories[i][j]. For example, {Food:{Bread:true, Milk:false}} gives
                // categories [Food], subCategories [[Bread, Milk]] and pref [[true, false]].
                JSONArray preferences = new JSONArray();
                categoriesIter = this.checkedStates.keySet().iterator();
                while (categoriesIter.hasNext()) {
                    String category = (String) categoriesIter.next();
                    // A TreeMap's values() iterates in key order, so this array lines up with the
                    // names gathered in subCats.
                    preferences.put(new JSONArray(((TreeMap) this.checkedStates.get(category)).values()));
                }
                result.put("pref", preferences);
            } catch (JSONException ex) {
                Log.e(SubcategoryListAdapter.logTag, "makeUserPreferencesObj() failed", ex);
            }
        }
        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the display label; the internal name serves only as the lookup key.
        String subCat = this.subCategoryNames[groupPosition][childPosition];
        return this.displayNames.get(subCat);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild,
                             View view, ViewGroup parent) {
        // A non-null view is a recycled row, and only a null view is inflated.
        View v = view;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.subcategories_layout, null);
        }

        // Change the row background
        RelativeLayout srow = (RelativeLayout) v.findViewById(R.id.subcatLayout);
        // Stripes restart in each group, because childPosition counts from 0 within its group.
        if (childPosition % 2 == 0) {
            srow.setBackgroundResource(R.drawable.subcategories_cellbackground_1);
        } else {
            srow.setBackgroundResource(R.drawable.subcategories_cellbackground_2);
        }

        // CheckedTextView behaves a bit differently from the normal TextView. It allows to show a checkbox before text.
        CheckedTextView textView = (CheckedTextView) v.findViewById(R.id.subcatTextView);

        // Fill the view with the data from the model
        textView.setText((String) getChild(groupPosition, childPosition));

        // The checked state comes from the category/sub-category map
        boolean isChecked = (Boolean) ((TreeMap) this.checkedStates.get(this.categoryNames[groupPosition])).get(
                this.subCategoryNames[groupPosition][childPosition]);
        // The box shows the stored flag on every bind, because a recycled row may carry another
        // child's state.
        textView.setChecked(isChecked);
        textView.setEnabled(true);

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the cached array, so the count reflects the last rebuildArrays call.
        return this.subCategoryNames[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the category's label from displayNames, not its internal name.
        return this.displayNames.get(this.categoryNames[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return this.categoryNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Recycles the group row the same way getChildView does.
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.categories_layout, null);
        }

        TextView textView = (TextView) v.findViewById(R.id.catName);

        String group = (String) getGroup(groupPosition);
        textView.setText(group);

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row receive clicks, which is where check toggles come
        // from.
        return true;
    }

}
