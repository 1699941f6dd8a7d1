package com.beltenor.xzccparent.ui.classs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.baselib.adapter.recyclerviewAdapter.BaseAdapter2;
import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** S8: a course's details and catalogue, opened as the JG home's course card opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000003", "jg123456", 0);
    }

    private static ClassDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "好父母必修课");
        return Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    /** The list of the page of the given type, once it holds the given number of rows. */
    static RecyclerView list(FragmentActivity activity, Class<?> page, int id, int rows) {
        Backend.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        RecyclerView list = fragment.requireView().findViewById(id);
        Backend.await(() -> ((BaseAdapter2<?>) list.getAdapter()).getDataCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void showsTheCatalogueAndDetailsAndOpensALesson() {
        ClassDetailActivity activity = open("k1");
        list(activity, ClassDetailFragment.class, R.id.rv_list, 2);
        RecyclerView catalogue = list(activity, ClassListFragment.class, R.id.list, 2);
        assertEquals("读懂孩子的行为", ((TextView) catalogue.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("音频课 | 00:05", ((TextView) catalogue.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        catalogue.getChildAt(0).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ClassPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingCourseIdIsReported() {
        open(null);
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());
    }
}
