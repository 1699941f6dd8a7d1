/* Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): up to three linked wheels
 * (e.g. province, city, area); the second and third follow the choice in the one before. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             String cancelText, String titleText, String submitText) {
        super(context, cancelText, titleText, submitText);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(index -> showSecond());
        wheel2.setOnItemSelectedListener(index -> showThird());
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        showSecond();
    }

    private void showSecond() {
        if (options2 != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(pick(options2, wheel1.getCurrentItem())));
            // The second wheel always goes back to its first item here, unlike the library, which
            // by default keeps the second wheel's index and cuts it to the size of the new list.
            wheel2.setCurrentItem(0);
        }
        showThird();
    }

    private void showThird() {
        if (options3 != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(pick(pick(options3, wheel1.getCurrentItem()), wheel2.getCurrentItem())));
            wheel3.setCurrentItem(0);
        }
    }

    private static <E> List<E> pick(List<List<E>> lists, int index) {
        return index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    @Override
    protected void returnData(View v) {
        listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), v);
    }
}
