/*
 * Drives the devotee-experience screens under Robolectric. PostExp is filled and submitted through
 * its continue button, and the outcome is read from the latest toast or AlertDialog. ListExp and
 * ViewExp are then checked against what was posted. Each screen change is followed by taking the
 * Intent the current activity started and building the next activity from it. A deep link reaches
 * ViewExp through opendeeplinkbhajan, which must finish itself after starting it.
 */
package dorratia.hymnapp;

import static dorratia.hymnapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Devotee experiences: posted by SOAP, listed, viewed, and opened from a link. */
@RunWith(RobolectricTestRunner.class)
public class ExpTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.data();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh PostExp on each call and clicks continue straight away. Form checks answer
     * with a toast, and a send answers with a dialog.
     */
    private static PostExp fill(String name, String quali, String email, String title, String exp) {
        PostExp a = Robolectric.buildActivity(PostExp.class).setup().get();
        ((EditText) a.findViewById(R.id.txtfname)).setText(name);
        ((EditText) a.findViewById(R.id.txtquali)).setText(quali);
        ((EditText) a.findViewById(R.id.txtemail)).setText(email);
        ((EditText) a.findViewById(R.id.txttitle)).setText(title);
        ((EditText) a.findViewById(R.id.txtexp)).setText(exp);
        a.findViewById(R.id.btncontinue).performClick();
        return a;
    }

    /**
     * Only the dialog shown last is examined, and its message must match exactly.
     */
    private static AlertDialog waitDialog(final String message) {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void postedExperienceIsListedAndViewedAndARepeatFails() {
        // The keyboard's trailing space after the email is trimmed, as it is when sent.
        PostExp post = fill("Asha Rao", "Nurse", "asha@exp.test ", "Light in the Night", "The evening hymn calmed my ward.");
        // The success dialog's positive button finishes the post screen.
        AlertDialog ok = waitDialog(post.getString(R.string.exp_post_sucess));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(post.isFinishing());

        ListExp list = Robolectric.buildActivity(ListExp.class).setup().get();
        ListView lv = list.findViewById(R.id.explist);
        // The new experience is expected first, at adapter position 0.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 3);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Light in the Night", text(row, R.id.exptitle));
        // The author line reads "By name (qualification) on " followed by the date.
        assertTrue(text(row, R.id.expauthour).startsWith("By Asha Rao (Nurse) on "));

        // Clicking row 0 starts ViewExp, and the captured intent carries enough for ViewExp to
        // show that post's title, name and text.
        lv.performItemClick(row, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewExp.class.getName(), intent.getComponent().getClassName());
        ViewExp view = Robolectric.buildActivity(ViewExp.class, intent).setup().get();
        assertEquals("Light in the Night", text(view.getWindow().getDecorView(), R.id.vexptitle));
        assertEquals("Asha Rao", text(view.getWindow().getDecorView(), R.id.vexpname));
        assertEquals("The evening hymn calmed my ward.", text(view.getWindow().getDecorView(), R.id.vexptext));

        list.findViewById(R.id.btnpostexp).performClick();
        assertEquals(PostExp.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The same title from the same email again: the service answers expid 0.
        PostExp again = fill("Asha Rao", "Nurse", "asha@exp.test", "Light in the Night", "Once more.");
        // A repeat post ends in the generic error dialog instead of the success one.
        waitDialog(again.getString(R.string.something_went_wrong));
    }

    @Test
    public void formIsRefusedForAnEmptyFieldAndABadEmail() {
        // The qualification is left empty in every call, and each toast names another field, so an
        // empty qualification is not refused ahead of these.
        PostExp a = fill("Asha", "", "asha@mail.test", "", "Some words here");
        assertEquals(a.getString(R.string.exp_title_req), ShadowToast.getTextOfLatestToast());
        // An address with no dot after the @ is refused with exp_email_len.
        a = fill("Asha", "", "asha@test", "A title", "Some words here");
        assertEquals(a.getString(R.string.exp_email_len), ShadowToast.getTextOfLatestToast());
        // A one-letter name is refused with exp_name_len.
        a = fill("A", "", "asha@mail.test", "A title", "Some words here");
        assertEquals(a.getString(R.string.exp_name_len), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkOpensTheExperience() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.hymnsite.example/devoteexp/view.aspx?id=1"));
        opendeeplinkbhajan a = Robolectric.buildActivity(opendeeplinkbhajan.class, link).setup().get();
        // The deep-link activity finishes once it has started ViewExp.
        until(() -> a.isFinishing());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewExp.class.getName(), intent.getComponent().getClassName());
        ViewExp view = Robolectric.buildActivity(ViewExp.class, intent).setup().get();
        assertEquals("Peace at Home", text(view.getWindow().getDecorView(), R.id.vexptitle));
        // The date shows as day, short month name, comma, year.
        assertEquals("31 Jan, 2020", text(view.getWindow().getDecorView(), R.id.vexpdate));
    }

    @Test
    public void listShowsItsMessageOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ListExp shows net_not_avail in noexp right after setup, without
        // waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListExp list = Robolectric.buildActivity(ListExp.class).setup().get();
        assertEquals(list.getString(R.string.net_not_avail), text(list.getWindow().getDecorView(), R.id.noexp));
    }
}
