/*
 * Robolectric tests of the contacts fragment against the test backend. Each test logs in through
 * ImChat with a fixture account, hosts the fragment, waits until the list has rows, and then
 * checks row names, taps and the index bar. The helpers share the hosting activity and the
 * RecyclerView through fields, so openContacts must run before rows() or tap(). A CC account sees
 * the two fixed entries first and a JG account does not. Each tap is checked through the next
 * started activity.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.contacts.CaseConsultingActivity;
import com.beltenor.xzccparent.ui.im.ConversationActivity;
import com.beltenor.xzccparent.widget.SideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapter.ContactsAdapter;
import io.rong.imkit.utils.RouteUtils;
import testsupport.Backend;
import testsupport.ImChat;

/** C8: the contacts tab lists the user's teachers and groups from the server, with the consulting and guardian entries for CC users. */
@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    @Rule
    public Backend backend = new Backend();
    private AppCompatActivity main;
    private RecyclerView list;

    private List<String> openContacts(String phone, String password) throws Exception {
        ImChat.connect(backend, phone, password);
        main = ImChat.host(new ContactListFragment());
        list = main.findViewById(R.id.rv_contacts);
        // Rows load asynchronously, so the test polls until the adapter holds data.
        Backend.await(() -> !rows().isEmpty());
        List<String> names = new ArrayList<>();
        for (ListItemModel row : rows()) {
            names.add(row.getDisplayName());
        }
        return names;
    }

    private List<ListItemModel> rows() {
        // Reads the adapter's data list, not the drawn child views, so rows need not be laid out
        // to be found.
        return ((ContactsAdapter) list.getAdapter()).getData();
    }

    private void tap(String name) {
        // The index into the adapter data serves as the row position for the tap. The first
        // matching name wins, and a name that is absent fails the test.
        for (int i = 0; i < rows().size(); i++) {
            if (name.equals(rows().get(i).getDisplayName())) {
                ImChat.tapRow(list, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void ccUserSeesEntriesTeachersAndGroupsAndOpensAChat() throws Exception {
        List<String> names = openContacts("13800000001", "abc12345");
        // The two fixed entries must be the first two rows, in this order, ahead of the server's
        // teachers and groups.
        assertEquals(List.of("个案咨询", "守护计划"), names.subList(0, 2));
        assertEquals(true, names.containsAll(List.of("春季家长一班", "亲子沟通小组", "林老师", "周老师")));

        tap("春季家长一班");
        // The group chat is started from the hosting activity, so that activity's shadow records
        // the intent. The group id travels as the target id extra.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1001", chat.getStringExtra(RouteUtils.TARGET_ID));

        tap("个案咨询");
        // The consulting entry's intent is looked up on the application's shadow rather than the
        // activity's.
        Intent consult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaseConsultingActivity.class.getName(), consult.getComponent().getClassName());
    }

    @Test
    public void jgUserHasNoConsultingOrGuardianEntries() throws Exception {
        List<String> names = openContacts("13800000003", "jg123456");
        assertEquals(false, names.contains("个案咨询"));
        assertEquals(false, names.contains("守护计划"));
        assertEquals(true, names.containsAll(List.of("家长工作坊群", "林老师")));
    }

    @Test
    public void aTouchOnALetterOfTheIndexBarPicksThatLetter() throws Exception {
        openContacts("13800000001", "abc12345");
        SideBar bar = main.findViewById(R.id.sv_sidebar);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // One letter's row height: the bar's height divided among all section letters, not just
        // the drawn ones. For example, a 540 px bar and 27 section letters give 20 px; integer
        // division drops any remainder.
        int row = bar.getHeight() / SideBar.SECTION_LETTERS.length;
        int last = bar.letters.size() - 1;
        // the middle of the last letter, drawn in the row above its baseline
        float y = bar.getHeight() / 2 - row * bar.letters.size() / 2 + last * row + row / 2;
        // With a 540 px bar, 20 px rows and 5 drawn letters, y is 270 - 50 + 80 + 10 = 310, inside
        // the last row when the letters are centred vertically. Every term is int, so fractions
        // drop before y becomes a float. A down and then a move are sent at the same point.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, y, 0));
        assertEquals(bar.letters.get(last), ((TextView) main.findViewById(R.id.tv_group_dialog)).getText().toString());
        // While a letter is being touched, the pull-to-refresh must be disabled.
        assertFalse(main.findViewById(R.id.srf_refresh).isEnabled());
    }
}
