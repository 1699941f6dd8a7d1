/*
 * A static screen that only supplies its layout resource; initData2 is empty, so nothing is
 * loaded.
 */
package com.beltenor.xzccparent.ui.me.store;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class GriefGroceryStoreServiceDescriptionActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_grief_grocery_store_service_description;
  }

  @Override
  public void initData2() {

  }
}
