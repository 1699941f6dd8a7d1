package com.beltenor.xzccparent.ui.classs;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

/* Stand-in for the course-list screen behind "/xzjy/course" (absent from the checkout; the home's
 * "more courses" and "good class" entries open it): hosts ClassFragment, the list of all courses. */
@Route(path = "/xzjy/course")
public class CourseActivity extends BaseActivity {

    @Override
    public void initData2() {
        if (getSupportFragmentManager().findFragmentById(R.id.f_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.f_content, new ClassFragment()).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course;
    }
}
