/*
 * Adds one CategoryList view to the screen's container for each category from CategoryArray,
 * skipping four ids.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.alvelix.Category;
import cn.alvelix.CategoryArray;
import cn.alvelix.widgets.CategoryList;

import java.util.Map;

public class CategoryListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ViewGroup rootView = findViewById(R.id.category_list_box);
        Map<String,Category> map = CategoryArray.getCategorys();
        // Views appear in the key iteration order of the returned map.
        for (String key:map.keySet()) {
            Category c = map.get(key);
            // 这里过滤掉不需要的几类
            if (c.id.equals("4") || c.id.equals("5") || c.id.equals("6") || c.id.equals("7")) {
                // Categories with ids 4, 5, 6 and 7 get no view; the ids are compared as strings.
                continue;
            }
            CategoryList t = new CategoryList(this,c);
            rootView.addView(t);
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
