/*
 * Profile screen that shows the signed-in user's details from the shared session and wires a
 * logout button. If the session is not logged in, creating the view opens LoginActivity, finishes
 * the host activity and returns no view. Otherwise it fills the fields from stored preferences
 * and, when a network is available, queues a GET to the check-login-info endpoint with
 * BaseActivity.apiQuery appended. It needs a MainActivity host, because mainActivity is set in
 * onAttach only for such a host and onCreateView calls it without a null check.
 */
package vn.brarevia.JTExpessCheckshop.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.l_2;

import data.DataRequest;

import handlers.FragmentCallback;

import network.RequestQueueSingleton;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

import transport.TransportComponent;

public class AccountFragment extends Fragment {
    public MainActivity mainActivity;
    public ImageView avatarView;
    public TextView codeView;
    public Button fullnameButton;
    public Button emailButton;
    public Button phoneButton;
    public Button genderButton;
    public Button birthdayButton;
    public TextView addressView;
    public Button versionButton;
    public Button logoutButton;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with this fragment as lifecycle owner ties the back-press callback to the
        // fragment's lifecycle, so it stops receiving presses once the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(2, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427381, container, false);
        avatarView = (ImageView) view.findViewById(2131231003);
        codeView = (TextView) view.findViewById(2131231295);
        fullnameButton = (Button) view.findViewById(2131230836);
        emailButton = (Button) view.findViewById(2131230833);
        phoneButton = (Button) view.findViewById(2131230843);
        genderButton = (Button) view.findViewById(2131230837);
        birthdayButton = (Button) view.findViewById(2131230829);
        addressView = (TextView) view.findViewById(2131231292);
        versionButton = (Button) view.findViewById(2131230855);
        logoutButton = (Button) view.findViewById(2131230841);
        // Views are looked up before this check; returning null here leaves the fragment without a
        // view while the host finishes.
        if (!BaseActivity.session.isUserLogged()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            requireActivity().finish();
            return null;
        }
        logoutButton.setOnClickListener(new l_2(4, this));
        bindProfile();
        if (mainActivity.isNetworkAvailable()) {
            RequestQueueSingleton requestQueue = RequestQueueSingleton.getInstance(this.requireContext());
            // apiQuery is built in BaseActivity.onCreate, so if that has not run in this process
            // the URL ends in the text null.
            String url = "https://api.parcel.example/baseapi/check-login-info" + BaseActivity.apiQuery;
            FragmentCallback jsonResponseHandler = new FragmentCallback(15, this);
            TransportComponent errorListener = new TransportComponent(2);
            DataRequest jsonObjectRequest = new DataRequest(Request.Method.GET, url, jsonResponseHandler, errorListener, 2);
            requestQueue.addToRequestQueue(jsonObjectRequest);
        }
        return view;
    }

    /** Shows the profile stored in the session. */
    public final void bindProfile() {
        String userIcon;
        // Values are shown as stored; getStringPref must not return null for the keys checked with
        // isEmpty below.
        codeView.setText(BaseActivity.session.getStringPref("userName"));
        fullnameButton.setText(BaseActivity.session.getStringPref("userFullname"));
        emailButton.setText(BaseActivity.session.getStringPref("userEmail"));
        phoneButton.setText(BaseActivity.session.getStringPref("userPhone"));
        birthdayButton.setText(BaseActivity.session.getStringPref("userBirthday"));
        genderButton.setText(BaseActivity.session.getStringPref("userGender"));
        addressView.setText(!BaseActivity.session.getStringPref("userAddress").isEmpty() ? BaseActivity.session.getStringPref("userAddress") : "dd/mm/yyyy");
        versionButton.setText("ParcelGoCheckshop ver 1.0.7 build 30");
        userIcon = BaseActivity.session.getStringPref("userIcon");
        // An empty icon URL shows the default drawable directly; otherwise Glide loads the URL and
        // shows that same drawable while loading and on failure.
        if (userIcon.isEmpty()) {
            avatarView.setImageResource(2131623937);
        } else {
            Glide.with(this).load(userIcon).placeholder(2131623937).error(2131623937).into(avatarView);
        }
    }
}
