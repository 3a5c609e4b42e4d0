/*
 * Runs one checklist screen. onViewCreated fills the labels, branch coordinates and gallery
 * setting from the navigation arguments. It also loads existing photos into two index-aligned
 * lists: photoObjects feeds the adapter's four-column grid and photoUrls feeds the full-screen
 * viewer. New images come from the camera, written to the file createImageFile makes and recorded
 * in imagePath, or from the gallery; onActivityResult scales each one, JPEG-encodes it and passes
 * it as Base64 to uploadImage. onCreate creates the location manager and listener, onCreateView
 * starts a fine-location permission check, and onPause removes the listener's updates.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.karumi.dexter.Dexter;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.google.android.material.datepicker.l_2;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.recycler.PageItemView;

import network.RequestQueueSingleton;

import app.recycler.ItemSpacingDecoration;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

import app.checklist.ChecklistClickListener;
import app.checklist.ChecklistResponseHandler;
import app.checklist.LocationUpdateListener;
import app.checklist.LocationPermissionListener;
import app.checklist.CameraPermissionListener;
import app.checklist.ChecklistFragmentArgs;
import app.checklist.ChecklistAdapter;

import account.ApiRequest;

public class ChecklistFragment
        extends Fragment
{
  public Button firstButton;
  public Button secondButton;
  public Button thirdButton;
  public EditText remarkEdit;
  public TextView nameView;
  public TextView checklistView;
  public TextView currentBranchView;
  public TextView statusView;
  public MainActivity mainActivity;
  /**
   * Set by createImageFile. onActivityResult decodes this file for request 1, so it must be set
   * before the camera result arrives.
   */
  public String imagePath;
  public ChecklistAdapter photoAdapter;
  public RecyclerView recyclerView;
  public PageItemView imageViewer;
  public LocationManager locationManager;
  public LocationUpdateListener locationListener;
  public AVLoadingIndicatorView loadingIndicator;
  /**
   * The two lists are kept index-aligned: entry i of photoUrls is the viewer URL for entry i of
   * photoObjects. Removal in showImageViewer deletes the same index from both.
   */
  public final ArrayList<JSONObject> photoObjects = new ArrayList();
  public final ArrayList<String> photoUrls = new ArrayList();
  public String checklistId = "0";
  public String code = "";
  public String selectedBranch = "";
  /**
   * Parsed from the navigation arguments in onViewCreated; both stay 0 until then.
   */
  public float latitudeBranch = 0.0F;
  public float longitudeBranch = 0.0F;
  /**
   * Copied as a string from the approval-upload-file argument, and "0" until then.
   */
  public String allowGallery = "0";
  public Integer distance = Integer.valueOf(0);

  public ChecklistFragment() {

  }
  
  /**
   * Builds the prefix Photo_ followed by a yyyyMMdd_HHmmss timestamp and an underscore.
   * File.createTempFile then adds a unique part and .jpg inside the activity's app-specific
   * Pictures directory. The absolute path is recorded in imagePath before the file is returned.
   * Throws IOException when the file cannot be created.
   */
  public static File createImageFile(ChecklistFragment paramChecklistFragment)
    throws IOException
  {
    String str = "Photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
    String name = Environment.DIRECTORY_PICTURES;
    File storageDir = paramChecklistFragment.getActivity().getExternalFilesDir(name);
    File imageFile = File.createTempFile(str, ".jpg", storageDir);
    paramChecklistFragment.imagePath = imageFile.getAbsolutePath();
    return imageFile;
  }
  
  /**
   * Returns a new bitmap turned by the given degrees, with filtering on. For 90 or 270 degrees the
   * width and height swap.
   */
  public static Bitmap rotateBitmap(Bitmap paramBitmap, float paramFloat)
  {
    Matrix matrix = new Matrix();
    matrix.postRotate(paramFloat);
    return Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), matrix, true);
  }
  
  /**
   * Keeps the aspect ratio by applying the smaller of the two ratios, so the longer side becomes
   * 1000 pixels. For example, 4000x3000 gives ratios 0.25 and 0.333, so 0.25 is used and the
   * result is 1000x750. A 500x400 image gives ratios 2 and 2.5, so it is enlarged to 1000x800.
   */
  public static Bitmap scaleBitmap(Bitmap paramBitmap)
  {
    float f1 = 1000.0F / paramBitmap.getWidth();
    float f2 = 1000.0F / paramBitmap.getHeight();
    return Bitmap.createScaledBitmap(paramBitmap, Math.round(paramBitmap.getWidth() * Math.min(f1, f2)), Math.round(paramBitmap.getHeight() * Math.min(f1, f2)), true);
  }
  
  /**
   * Checks the camera permission through Dexter on the calling thread. The flag goes unchanged to
   * CameraPermissionListener, and errors go to ChecklistResponseHandler with 0.
   */
  public void requestCameraPermission(boolean paramBoolean)
  {
    Dexter.withContext(requireContext()).withPermissions(new String[] { Manifest.permission.CAMERA }).withListener(new CameraPermissionListener(this, paramBoolean)).withErrorListener(new ChecklistResponseHandler(this, 0)).onSameThread().check();
  }
  
  /**
   * With "remove", the entry at paramInt is dropped from both lists and the adapter's items are
   * rebuilt from photoObjects. Any other string opens the viewer over photoUrls, starting at
   * paramInt. For removal, paramInt must be a valid index in both lists, or ArrayList.remove
   * throws IndexOutOfBoundsException.
   */
  public void showImageViewer(String paramString, int paramInt)
  {
    if (paramString.equals("remove"))
    {
      photoObjects.remove(paramInt);
      photoUrls.remove(paramInt);
      ArrayList items = photoAdapter.items;
      // The old size is taken before clear, so the range notice covers every row that was shown.
      int i = items.size();
      items.clear();
      photoAdapter.notifyItemRangeRemoved(0, i);
      photoAdapter.items.addAll(photoObjects);
      photoAdapter.notifyDataSetChanged();
      photoAdapter.notifyDataSetChanged();
      return;
    }
    Context context = requireContext();
    // A new overlay is made each time the viewer opens and is kept in imageViewer. Its pageText is
    // looked up in the layout inflated into it.
    imageViewer = new PageItemView(context);
    View pageLayout = View.inflate(imageViewer.getContext(), 2131427470, imageViewer);
    imageViewer.pageText = ((TextView)pageLayout.findViewById(2131231302));
    Context viewerContext = requireContext();
    ImageViewer.Builder builder = new ImageViewer.Builder(viewerContext, photoUrls);
    builder.setStartPosition(paramInt);
    builder.setOverlayView(imageViewer);
    Resources resources = getResources();
    GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(resources);
    // The same drawable serves as placeholder and as failure image, so a URL that fails to load
    // keeps showing the placeholder.
    hierarchy.setPlaceholderImage(resources.getDrawable(2131165378));
    hierarchy.setFailureImage(resources.getDrawable(2131165378));
    builder.setCustomDraweeHierarchyBuilder(hierarchy);
    // Page changes in the viewer go to ChecklistResponseHandler with 3.
    builder.setImageChangeListener(new ChecklistResponseHandler(this, 3));
    builder.hideStatusBar(false);
    ImageViewer viewer = builder.show();
    // The overlay's button gets a click handler that holds the viewer returned by show.
    imageViewer.findViewById(2131230830).setOnClickListener(new l_2(8, viewer));
  }
  
  /**
   * Queues the Base64 string as the body of an upload request on the app-wide queue. The callbacks
   * are ChecklistResponseHandler with 1 and with 2, and the request also receives 3.
   */
  public void uploadImage(String paramString)
  {
    RequestQueueSingleton.getInstance(requireActivity()).addToRequestQueue(new ApiRequest(this, "https://api.shop.example/baseapi/upload-file" + BaseActivity.apiQuery, new ChecklistResponseHandler(this, 1), new ChecklistResponseHandler(this, 2), paramString, 3));
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    int orientation = 0;
    // Cancelled or failed picks are ignored.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // request 1: photo taken by the camera into imagePath
    if (requestCode == 1) {
      // The image is decoded at full size and scaled before any rotation, so rotation works on at
      // most 1000 pixels per side. The file at imagePath must decode to a bitmap, because
      // scaleBitmap reads its size.
      Bitmap scaled = scaleBitmap(BitmapFactory.decodeFile(imagePath));
      Bitmap rotated;
      try
      {
        // EXIF orientation is read from the original file. Only the three plain rotations are
        // undone; any other value, mirrored ones included, leaves the scaled bitmap as it is.
        orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation)
        {
          default:
            rotated = scaled;
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            rotated = rotateBitmap(scaled, 270.0F);
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            rotated = rotateBitmap(scaled, 180.0F);
            break;
          case ExifInterface.ORIENTATION_ROTATE_90:
            rotated = rotateBitmap(scaled, 90.0F);
            break;
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        // An unreadable EXIF header leaves rotated null, and the next line falls back to the
        // unrotated scaled bitmap.
        rotated = null;
      }
      Bitmap bitmap = rotated != null ? rotated : scaled;
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // Encoded as JPEG at quality 100. NO_WRAP keeps the Base64 text free of line breaks.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
      byte[] imageData = output.toByteArray();
      String str = Base64.encodeToString(imageData, Base64.NO_WRAP);
      uploadImage(str);
    }
    // request 2: image picked from the gallery
    if (requestCode == 2)
    {
      try
      {
        // The picked item is opened through the content resolver from the result's URI. An
        // IOException skips the upload, and the stream is closed only after a successful decode.
        Uri data = intent.getData();
        InputStream stream = requireContext().getContentResolver().openInputStream(data);
        Bitmap bitmap = scaleBitmap(BitmapFactory.decodeStream(stream));
        stream.close();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] imageData = output.toByteArray();
        String str = Base64.encodeToString(imageData, Base64.NO_WRAP);
        uploadImage(str);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return;
    }
  }

  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // When the host is any other activity, mainActivity stays null.
    if ((paramContext instanceof MainActivity)) {
      mainActivity = ((MainActivity)paramContext);
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Registered with this fragment as lifecycle owner, so the callback is only active while the
    // fragment is started and is removed when it is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(8, this));
    // Created once per fragment instance, before any view exists, so onPause always has a manager
    // and a listener to remove.
    locationManager = ((LocationManager)requireActivity().getSystemService(Context.LOCATION_SERVICE));
    locationListener = new LocationUpdateListener(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle state)
  {
    View localView = layoutInflater.inflate(2131427383, paramViewGroup, false);
    nameView = ((TextView)localView.findViewById(2131231300));
    checklistView = ((TextView)localView.findViewById(2131231294));
    statusView = ((TextView)localView.findViewById(2131231299));
    remarkEdit = ((EditText)localView.findViewById(2131231301));
    currentBranchView = ((TextView)localView.findViewById(2131231293));
    recyclerView = ((RecyclerView)localView.findViewById(2131231168));
    firstButton = ((Button)localView.findViewById(2131230828));
    secondButton = ((Button)localView.findViewById(2131230854));
    thirdButton = ((Button)localView.findViewById(2131230852));
    loadingIndicator = ((AVLoadingIndicatorView)localView.findViewById(2131231020));
    // The three buttons share ChecklistClickListener and are told apart by 0, 1 and 2.
    firstButton.setOnClickListener(new ChecklistClickListener(this, 0));
    secondButton.setOnClickListener(new ChecklistClickListener(this, 1));
    thirdButton.setOnClickListener(new ChecklistClickListener(this, 2));
    // The grid has four columns. Nested scrolling is turned off below, so the grid does not take
    // part in nested scrolling with a parent.
    GridLayoutManager localGridLayoutManager = new GridLayoutManager(requireContext(), 4);
    localGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(localGridLayoutManager);
    recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    ArrayList list = new ArrayList();
    ChecklistAdapter adapter = new ChecklistAdapter();
    adapter.items = list;
    adapter.fragment = this;
    photoAdapter = adapter;
    recyclerView.setAdapter(adapter);
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    // Runs each time the view is created; LocationPermissionListener receives the outcome.
    Dexter.withActivity(getActivity()).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new LocationPermissionListener(this)).check();
    return localView;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Stops updates to locationListener whenever the fragment pauses.
    locationManager.removeUpdates(locationListener);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle state)
  {
    // Latitude and longitude arguments must be numeric strings. Otherwise Float.parseFloat throws
    // NumberFormatException and the remaining setup, photos included, does not run.
    ChecklistFragmentArgs args = ChecklistFragmentArgs.fromBundle(getArguments());
    checklistId = args.getId();
    nameView.setText(args.getName());
    code = args.getCode();
    selectedBranch = args.getSelectedBranch();
    allowGallery = args.getApprovalUploadFile();
    latitudeBranch = Float.parseFloat(args.getLatitudeBranch());
    longitudeBranch = Float.parseFloat(args.getLongitudeBranch());
    checklistView.setText(args.getChecklist());
    currentBranchView.setText(args.getCurrentBranch());
    try
    {
      // Photos arrive as a JSON array string. Both lists and the adapter are emptied first, so a
      // recreated view does not duplicate entries.
      JSONArray jsonArray = new JSONArray(args.getPhotos());
      photoObjects.clear();
      ArrayList items = photoAdapter.items;
      int i = items.size();
      items.clear();
      photoAdapter.notifyItemRangeRemoved(0, i);
      photoUrls.clear();
      for (int j = 0; j < jsonArray.length(); j++)
      {
        photoObjects.add(jsonArray.getJSONObject(j));
        ArrayList<String> localArrayList = photoUrls;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.shop.example");
        // Each URL is the API host followed by FilePath with every "/x64" removed. For example,
        // "/x64/files/a.jpg" becomes the host plus "/files/a.jpg".
        stringBuilder.append(jsonArray.getJSONObject(j).getString("FilePath").replace("/x64", ""));

        localArrayList.add(stringBuilder.toString());
      }

      // The adapter's own items list receives the same JSONObject references; it is a separate
      // list from photoObjects.
      this.photoAdapter.items.addAll(this.photoObjects);
      this.photoAdapter.notifyDataSetChanged();
      this.photoAdapter.notifyDataSetChanged();
      return;
    }
    catch (JSONException e)
    {
      // A malformed array or an entry without FilePath stops the loop. Entries added before it
      // stay in photoObjects and photoUrls, while the adapter's items stay empty.
      e.printStackTrace();
    }
  }
}
