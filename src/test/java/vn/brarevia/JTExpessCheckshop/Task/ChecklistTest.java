package vn.brarevia.JTExpessCheckshop.Task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.DexterActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

/** The checklist of one item at one branch: position, photos by camera and gallery, the viewer, and the save rules. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest extends AuditTestBase {
    /**
     * Set by photos() after every open or reopen, so it always points at the checklist fragment
     * shown last, not at one that was left.
     */
    private ChecklistFragment checklist;

    @Test
    public void openingAnItemShowsItsArgumentsAndPhotos() {
        // Branch row 0, item row 0, which the server seeds with one photo.
        RecyclerView photos = open(0, 0, 1);
        assertEquals("Kiểm tra POSM tháng 11", checklist.nameView.getText().toString());
        assertEquals("Biển hiệu", checklist.checklistView.getText().toString());
        assertEquals("Cửa hàng Bến Thành", checklist.currentBranchView.getText().toString());
        assertEquals("B01", checklist.selectedBranch);
        assertEquals("POSM01", checklist.code);
        // A delta of 0 requires the exact float that the fragment took from its arguments.
        assertEquals(10.7769f, checklist.latitudeBranch, 0f);
        assertEquals(106.7009f, checklist.longitudeBranch, 0f);
        assertEquals(4, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("https://api.shop.example/files/b01-posm01.png"), checklist.photoUrls);
    }

    @Test
    public void oneGpsFixShowsThePositionAndDistanceToTheBranch() {
        open(0, 0, 1);
        // About 10.25 degrees of latitude north of the branch, roughly 1,140 km. The status shows
        // km with two decimals, while distance stays in metres, hence over 1,000,000.
        locate(21.0285, 105.8542);
        String far = checklist.statusView.getText().toString();
        assertTrue(far, far.matches("21\\.02850,105\\.85420 \\(Cách: 11\\d\\d\\.\\d\\d km\\)"));
        assertTrue(checklist.distance > 1_000_000);
        // A second fix near the branch leaves the text unchanged, so only the first fix after
        // opening is used.
        locate(10.7770, 106.7010);
        assertEquals(far, checklist.statusView.getText().toString());

        // A freshly opened item takes its own first fix again.
        reopen(0, 1);
        locate(10.7770, 106.7010);
        // Close by, the status shows whole metres equal to distance. For example, 0.0001 degrees
        // of latitude is about 11 m and 0.0001 degrees of longitude at this latitude is about 10.9
        // m, which gives about 15.6 m.
        assertEquals("10.77700,106.70100 (Cách: " + checklist.distance + " m)", checklist.statusView.getText().toString());
        assertTrue(checklist.distance > 5 && checklist.distance < 20);
    }

    @Test
    public void cameraShotIsUploadedAndAddedToTheGrid() throws Exception {
        grantCamera();
        open(1, 1, 0); // Hoàn Kiếm: no gallery upload, so the camera opens at once
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Without an activity registered for the capture intent, Robolectric's package manager
        // resolves nothing for it.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);
        current().getView().findViewById(R.id.btUpload).performClick();
        // The camera starts only after the permission check has run on the looper, so wait for it.
        TestSupport.until(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult shot = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("vn.brarevia.JTExpessCheckshop.provider", output.getAuthority());
        // Plays the camera: writes a 400 x 200 JPEG to the path the fragment handed over in
        // EXTRA_OUTPUT.
        try (FileOutputStream file = new FileOutputStream(checklist.imagePath)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        ExifInterface exif = new ExifInterface(checklist.imagePath);
        // The EXIF rotation checks that the uploaded image is turned upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Shadows.shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        photos(1);
        // The server returns the path with an "/x64" segment. Without it, the path is both the URL
        // suffix and the key of the stored upload.
        String path = checklist.photoObjects.get(0).getString("FilePath").replace("/x64", "");
        assertEquals("http://backend.example" + path, checklist.photoUrls.get(0));
        byte[] uploaded = Base64.getDecoder().decode(ApiServer.get().data().getJSONObject("files").getString(path));
        Bitmap image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // Rotated 90 degrees, 400 x 200 becomes 200 x 400. Fitting that into 1000 x 1000 scales it
        // by 2.5, to 500 x 1000.
        assertEquals(Arrays.asList(500, 1000), Arrays.asList(image.getWidth(), image.getHeight())); // scaled into 1000 x 1000, turned upright
    }

    @Test
    public void galleryPickIsOfferedWhereTheBranchAllowsIt() throws Exception {
        grantCamera();
        open(0, 1, 0); // Bến Thành allows gallery upload
        pickFromGallery();
        photos(1);

        // With no known tokens, the next upload gets the session-expired answer.
        ApiServer.get().data().put("tokens", new JSONObject()); // the stored token is now stale
        pickFromGallery();
        assertArrayEquals(new String[] {activity.getString(0x7F12003F), "Phiên đăng nhập hết hạn. Vui lòng đăng nhập lại"}, alert());
        // A refused upload adds no photo.
        assertEquals(1, checklist.photoObjects.size());
    }

    @Test
    public void permanentlyDeniedPermissionsLeadToTheAppSettings() {
        // Denied at the OS level, so Dexter's own activity asks, and the test answers there.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(1, 1, 0);
        denyInDexter(Manifest.permission.ACCESS_FINE_LOCATION);
        // A location permission denied for good opens the app settings directly. The camera below
        // first shows a dialog whose positive button does that.
        assertAppSettingsOpened();

        current().getView().findViewById(R.id.btUpload).performClick();
        denyInDexter(Manifest.permission.CAMERA);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(0x7F12012B), String.valueOf(Shadows.shadowOf(dialog).getTitle()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertAppSettingsOpened();
    }

    @Test
    public void tappedPhotoOpensTheViewerWithItsCounterAndRemoveDropsIt() throws Exception {
        // Gives the item a second photo on the server before it is opened.
        checklistAt("B01").getJSONObject(0).getJSONArray("Images").put(new JSONObject().put("FilePath", "/files/x64/b02-posm01.png"));
        RecyclerView photos = open(0, 0, 2);
        // Tapping the second photo opens the viewer there, and the counter is 1-based.
        row(photos, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals("2/2", ((TextView) checklist.imageViewer.findViewById(R.id.tvPage)).getText().toString());
        ((ViewPager) ((ViewGroup) checklist.imageViewer.getParent()).getChildAt(0)).setCurrentItem(0);
        assertEquals("1/2", ((TextView) checklist.imageViewer.findViewById(R.id.tvPage)).getText().toString());
        checklist.imageViewer.findViewById(R.id.btClose).performClick();
        assertFalse(viewer.isShowing());

        // Removing the first photo leaves only the second, in both lists.
        row(photos, 0).findViewById(R.id.btRemove).performClick();
        photos(1);
        assertEquals(Arrays.asList("https://api.shop.example/files/b02-posm01.png"), checklist.photoUrls);
        assertEquals("/files/x64/b02-posm01.png", checklist.photoObjects.get(0).getString("FilePath"));
    }

    @Test
    public void saveRefusesFarAwayThenWithoutPhotoThenWithoutChecklistData() throws Exception {
        JSONArray items = checklistAt("B01");
        // Appends a copy of the first item, with its one photo but an empty ItemCode. It becomes
        // item row 3.
        items.put(new JSONObject(items.getJSONObject(0).toString()).put("ItemCode", "").put("ItemCodeDisplay", "Khác"));
        open(0, 0, 1);
        // 0.0016 degrees of latitude is about 178 m, refused where the fix at about 16 m below
        // passes.
        locate(10.7785, 106.7009); // about 180 m away
        save();
        assertEquals(activity.getString(0x7F120129), ShadowToast.getTextOfLatestToast());

        // Item row 1 has no photo.
        reopen(1, 0);
        locate(10.7770, 106.7010);
        save();
        assertEquals(activity.getString(0x7F12012A), ShadowToast.getTextOfLatestToast());

        // No fix is given here. The refusal comes from the empty ItemCode of the copied item.
        reopen(3, 1);
        save();
        assertEquals(activity.getString(0x7F120127), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveNeedsTheNetworkThenSendsTheAuditAndGoesBack() throws Exception {
        open(0, 0, 1);
        locate(10.7770, 106.7010);
        ((TextView) current().getView().findViewById(R.id.tvNote)).setText("Biển hiệu bị mờ");
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // No active network means offline. The save must not reach the server at all, as the check
        // of audits below shows.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        save();
        assertEquals(activity.getString(0x7F12003C), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiServer.get().data().getJSONArray("audits").length());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        save();
        // On success the fragment pops back to the task detail with its three items.
        assertArrayEquals(new String[] {"Checklist", "Đã lưu kết quả kiểm tra"}, alert());
        shown(TaskDetailFragment.class, R.id.preview, 3);
        JSONObject params = ApiServer.get().data().getJSONArray("audits").getJSONObject(0).getJSONObject("Params");
        // MapPosition is the status text, built from the same fix as Distance.
        assertEquals("10.77700,106.70100 (Cách: " + params.getString("Distance") + " m)", params.getString("MapPosition"));
        assertEquals("B01", params.getString("Branch"));
        assertEquals("POSM01", params.getString("ItemCode"));
        assertEquals("Biển hiệu bị mờ", params.getString("Description"));
        // The file path goes out as the server returned it, with "/x64" kept.
        assertEquals("/files/x64/b01-posm01.png", params.getJSONArray("Files").getJSONObject(0).getString("FilePath"));
    }

    @Test
    public void saveRefusedByTheServerShowsItsMessageAndStays() throws Exception {
        open(0, 0, 1);
        // Changed on the server after opening, so the saved item code no longer matches there.
        checklistAt("B01").getJSONObject(0).put("ItemCode", "OTHER"); // the item is gone on the server
        save();
        assertArrayEquals(new String[] {activity.getString(0x7F12003D), "Không tìm thấy hạng mục kiểm tra"}, alert());
        // A refused save keeps the checklist open.
        assertTrue(current() instanceof ChecklistFragment);
    }

    /** Opens the checklist item of a branch (rows of the branch list and of its task detail) and waits for its photos. */
    private RecyclerView open(int branchRow, int itemRow, int photoCount) {
        row(openBranches(4), branchRow).performClick();
        row(detailItems(), itemRow).performClick();
        return photos(photoCount);
    }

    /** Goes back to the task detail and opens another of its items. */
    private void reopen(int itemRow, int photoCount) {
        back();
        row(detailItems(), itemRow).performClick();
        photos(photoCount);
    }

    private RecyclerView detailItems() {
        // The detail list fills from a server answer, so wait until it has items before counting
        // rows.
        TestSupport.until(() -> current() instanceof TaskDetailFragment && current().getView() != null
                && !((TaskDetailFragment) current()).items.isEmpty());
        return shown(TaskDetailFragment.class, R.id.preview, ((TaskDetailFragment) current()).items.size());
    }

    private RecyclerView photos(int count) {
        RecyclerView photos = shown(ChecklistFragment.class, R.id.rvPhoto, count);
        checklist = (ChecklistFragment) current();
        return photos;
    }

    /** One position fix from the GPS. */
    private void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Drains the main looper once so the location listener runs before the caller reads the
        // status.
        TestSupport.until(() -> true);
    }

    /** Answers Dexter's permission request as a user who denied it for good. */
    private void denyInDexter(String permission) {
        TestSupport.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        // Dexter's request starts its own activity. Building it lets its result callback reach
        // Dexter's listener.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).create().get();
        dexter.onRequestPermissionsResult(42, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.until(() -> true);
    }

    private void assertAppSettingsOpened() {
        TestSupport.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:vn.brarevia.JTExpessCheckshop", settings.getDataString());
    }

    /** Adds a photo, chooses the gallery in the dialog and picks an image there. */
    private void pickFromGallery() {
        current().getView().findViewById(R.id.btUpload).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(0x7F120138), String.valueOf(Shadows.shadowOf(choice).getTitle()));
        // The negative button of the choice dialog is the gallery.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.until(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The pick goes through a chooser that wraps ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Lets the fragment open the picked content URI and read a 300 x 300 JPEG from it.
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private void save() {
        current().getView().findViewById(R.id.btSave).performClick();
    }

    private static void grantCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }
}
