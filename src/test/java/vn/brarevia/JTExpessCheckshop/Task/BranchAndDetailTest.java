package vn.brarevia.JTExpessCheckshop.Task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

/** The branch list of an audit task and the task detail of a branch, used as user01 against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BranchAndDetailTest extends AuditTestBase {

    @Test
    public void branchListShowsEveryRowAndSearchFiltersByName() {
        RecyclerView list = openBranches(4);
        assertEquals(Arrays.asList("Cửa hàng Bến Thành", "Cửa hàng Hoàn Kiếm", "Cửa hàng Thủ Đức", "Cửa hàng Gò Vấp"), texts(list, R.id.tvName));
        // Gò Vấp has no checklist items, so it gets its own status.
        assertEquals(Arrays.asList("Chưa kiểm tra", "Đã kiểm tra", "Chưa kiểm tra", "Chưa có hạng mục"), texts(list, R.id.tvBranchStatus));

        // The match ignores case, including letters with Vietnamese diacritics.
        search("HOÀN");
        shown(BranchFragment.class, R.id.recyclerView, 1);
        // The same RecyclerView is reused; only its rows change.
        assertEquals(Arrays.asList("Cửa hàng Hoàn Kiếm"), texts(list, R.id.tvName));
        // Matches a contiguous piece of the name, so only Thủ Đức fits and Bến Thành does not.
        search("cửa hàng t");
        shown(BranchFragment.class, R.id.recyclerView, 1);
        // An empty query brings back all four rows in their first order.
        search("");
        shown(BranchFragment.class, R.id.recyclerView, 4);
        assertEquals("Cửa hàng Bến Thành", texts(list, R.id.tvName).get(0));
    }

    @Test
    public void tappingABranchFoundBySearchOpensItsTaskDetail() {
        openBranches(4);
        search("gò vấp");
        row(shown(BranchFragment.class, R.id.recyclerView, 1), 0).performClick();

        // Gò Vấp has no checklist, so the empty view shows and the list stays hidden.
        TestSupport.until(() -> current() instanceof TaskDetailFragment
                && ((TaskDetailFragment) current()).emptyView.getVisibility() == View.VISIBLE);
        TaskDetailFragment detail = (TaskDetailFragment) current();
        // selectedBranch holds the branch code and currentBranch its name.
        assertEquals("B04", detail.selectedBranch);
        assertEquals("Cửa hàng Gò Vấp", detail.currentBranch);
        assertEquals("Kiểm tra POSM tháng 11", detail.nameView.getText().toString());
        assertEquals("Đang thực hiện", detail.infoView.getText().toString());
        assertEquals("Phòng Kinh doanh", detail.detailView.getText().toString());
        assertEquals(View.GONE, detail.recyclerView.getVisibility());
    }

    @Test
    public void taskDetailListsTheChecklistAndPullToRefreshReloadsIt() throws Exception {
        // Row 0 is B01, whose checklist has three items.
        RecyclerView items = openDetail(0, 3);
        TaskDetailFragment detail = (TaskDetailFragment) current();
        assertEquals("Phòng Trade Marketing", detail.detailView.getText().toString());
        assertTrue(Shadows.shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("Chụp ảnh và kiểm tra các hạng mục POSM"));
        assertEquals(Arrays.asList("Biển hiệu", "Kệ trưng bày", "Poster khuyến mãi"), texts(items, R.id.tvName));
        // Only the first item is checked at the start.
        assertEquals(Arrays.asList(R.drawable.ic_checked, R.drawable.ic_unchecked, R.drawable.ic_unchecked), Arrays.asList(icon(items, 0), icon(items, 1), icon(items, 2)));

        // Changes the server's copy directly; the refresh must then show the third item as
        // checked.
        checklistAt("B01").getJSONObject(2).put("Status", 1);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(detail.swipeRefresh)).onRefresh();
        TestSupport.until(() -> icon(items, 2) == R.drawable.ic_checked);
        // The refresh keeps the items in the same order.
        assertEquals(Arrays.asList("Biển hiệu", "Kệ trưng bày", "Poster khuyến mãi"), texts(items, R.id.tvName));
    }

    @Test
    public void backButtonsAndSystemBackReturnOneScreen() {
        // Round 0 uses the on-screen back buttons on the checklist and branch screens and system
        // back on the detail. Round 1 swaps them and leaves the detail through update_btn.
        for (int round = 0; round < 2; round++) {
            row(openDetail(0, 3), 0).performClick();
            TestSupport.until(() -> current() instanceof ChecklistFragment);
            if (round == 0) {
                current().getView().findViewById(R.id.btBack).performClick();
            } else {
                back();
            }
            shown(TaskDetailFragment.class, R.id.preview, 3);
            if (round == 0) {
                back();
            } else {
                current().getView().findViewById(R.id.update_btn).performClick();
            }
            shown(BranchFragment.class, R.id.recyclerView, 4);
            if (round == 0) {
                current().getView().findViewById(R.id.btBack).performClick();
            } else {
                back();
            }
            TestSupport.until(() -> current() instanceof HomeFragment);
            // Finished so the next round launches a new main screen.
            activity.finish();
        }
    }

    @Test
    public void failuresAreReported() throws Exception {
        // A branch with no checklist entry in "details" and no coordinates.
        JSONObject noDetail = new JSONObject().put("DocumentID", 1001).put("Code", "B09").put("Name", "Cửa hàng Mới")
                .put("StatusDisplay", "Mới").put("Latitude", JSONObject.NULL).put("Longitude", JSONObject.NULL);
        ApiServer.get().data().getJSONArray("branches").put(noDetail);
        row(openBranches(5), 4).performClick();
        // The expected message is fetched by a raw resource id, which changes if the app's
        // resources are renumbered.
        assertArrayEquals(new String[] {"Lỗi dữ liệu máy chủ", activity.getString(0x7F120058)}, alert());
        // The branch list stays in place after the failed open.
        shown(BranchFragment.class, R.id.recyclerView, 5);

        ApiServer.get().data().remove("branches"); // the server now fails with an internal error
        back();
        // Going back to Home and tapping the task again makes the branch list load again, this
        // time against the failing server.
        tapAuditTask();
        assertEquals("Lỗi kết nối dữ liệu", alert()[1]);
    }

    private static int icon(RecyclerView list, int position) {
        return Shadows.shadowOf(((ImageView) row(list, position).findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId();
    }
}
