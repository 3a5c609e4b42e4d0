package vn.brarevia.JTExpessCheckshop.Task;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;
import vn.brarevia.JTExpessCheckshop.Home.MainScreen;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

/** Steps shared by the audit tests: the way in from Home as user01, the shown rows, the server's detail data. */
@Config(qualifiers = "h1200dp") // tall enough to lay out every row of the lists
abstract class AuditTestBase {
    MainActivity activity;

    @Before
    public void setUp() {
        // Every test starts from reset server data and a logged-in user01.
        ApiServer.get().reset();
        TestSupport.logIn("user01");
        // Dexter keeps an unanswered request for the whole JVM, so the location asked for by every checklist is granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the main screen and taps the audit task (document 1001) on Home: its branch list. */
    RecyclerView openBranches(int rows) {
        // Each call launches a new main screen and replaces activity.
        activity = MainScreen.launch();
        tapAuditTask();
        return shown(BranchFragment.class, R.id.recyclerView, rows);
    }

    void tapAuditTask() {
        // Home shows five tasks. The audit task is found by name, not by position.
        RecyclerView tasks = shown(HomeFragment.class, R.id.recyclerView, 5);
        row(tasks, texts(tasks, R.id.tvName).indexOf("Kiểm tra POSM tháng 11")).performClick();
    }

    /** Opens the task detail of the branch in the given row, and waits for its checklist. */
    RecyclerView openDetail(int branchRow, int items) {
        // Expects the branch list with its four rows.
        row(openBranches(4), branchRow).performClick();
        return shown(TaskDetailFragment.class, R.id.preview, items);
    }

    /** Waits until the screen of the given type shows the given number of rows, all laid out. */
    RecyclerView shown(Class<? extends Fragment> screen, int listId, int rows) {
        TestSupport.until(() -> screen.isInstance(current()) && current().getView() != null);
        RecyclerView list = current().getView().findViewById(listId);
        // Both counts must match, so every row has a view holder for row() to use.
        TestSupport.until(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    Fragment current() {
        return MainScreen.shown(activity);
    }

    static View row(RecyclerView list, int position) {
        // Gives a NullPointerException for a row that is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in each shown row, in order. */
    static List<String> texts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        // Goes by the adapter count, so every row must be laid out; the tall screen config allows
        // for this.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    void search(String query) {
        ((SearchView) current().getView().findViewById(R.id.searchView)).setQuery(query, false);
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /** The latest alert once shown, as {title, message}; it is dismissed. */
    static String[] alert() {
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed so the next call waits for a new alert.
        dialog.dismiss();
        ShadowAlertDialog shadow = Shadows.shadowOf(dialog);
        // String.valueOf turns a missing title or message into "null" instead of throwing.
        return new String[] {String.valueOf(shadow.getTitle()), String.valueOf(shadow.getMessage())};
    }

    /** The server's checklist of document 1001 at a branch. */
    static JSONArray checklistAt(String branchCode) throws Exception {
        // Reads the live server data, so changes to the returned array show up in later answers.
        JSONArray details = ApiServer.get().data().getJSONArray("details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.getJSONObject(i);
            if (detail.getString("BranchCode").equals(branchCode)) {
                return detail.getJSONArray("CheckList");
            }
        }
        throw new AssertionError(branchCode);
    }
}
