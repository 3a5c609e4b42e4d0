/*
 * Shows one notification row and opens its detail screen on tap. bind() clears the row, fills the
 * title, name and update time from the adapter's JSON item, and picks one of two icons from
 * IsRead. onClick() reads the same position from the fragment's view-model list instead, builds
 * the document id and a page URL ending in the session token, and navigates with both as bundle
 * arguments. The constructor stores the fragment on the shared adapter, and onClick() reads it
 * back from there.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.BaseViewHolder;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

public class NotificationAdapter$ViewHolder extends BaseViewHolder implements View.OnClickListener {

    @BindView(2131231004)
    ImageView ivIcon;

    @BindView(2131231317)
    TextView tvTitle;

    @BindView(2131231300)
    TextView tvName;

    @BindView(2131231316)
    TextView tvTime;
    public final NotificationAdapter adapter;

    public NotificationAdapter$ViewHolder(NotificationAdapter adapter, View itemView, NotificationFragment fragment) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        // Each new holder overwrites adapter.fragment with the fragment it receives; onClick()
        // reads the fragment only through this field.
        adapter.fragment = fragment;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NotificationFragment fragment = this.adapter.fragment;
        // The position indexes fragment.viewModel.items, so taps rely on the row order matching
        // that list.
        int position = getAdapterPosition();
        try {
            // Arguments for the detail screen: document id and the page to show with the user's token
            HashMap<String, Object> args = new HashMap<>();
            String id = "" + fragment.viewModel.items.get(position).getInt("DocumentID");
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            args.put("id", id);
            // Built as DomainUrl + Url + "&token=" + the stored userToken; for example DomainUrl A
            // and Url B?x=1 give A + B?x=1&token=<token>.
            String iframe = fragment.viewModel.items.get(position).getString("DomainUrl")
                    + fragment.viewModel.items.get(position).getString("Url") + "&token=" + BaseActivity.session.getStringPref("userToken");
            if (iframe == null) {
                throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
            }
            args.put("iframe", iframe);
            NavController navController = Navigation.findNavController(fragment.requireView());
            Bundle bundle = new Bundle();
            if (args.containsKey("id")) {
                bundle.putString("id", (String) args.get("id"));
            } else {
                bundle.putString("id", "0");
            }
            if (args.containsKey("iframe")) {
                bundle.putString("iframe", (String) args.get("iframe"));
            } else {
                bundle.putString("iframe", "");
            }
            navController.navigate(2131231106, bundle, null);
        } catch (JSONException ex) {
            // A missing or mistyped DocumentID, DomainUrl or Url lands here, so the tap only
            // prints the stack trace and does not navigate.
            ex.printStackTrace();
        }
    }

    @Override
    public void clear() {
        this.ivIcon.setImageDrawable(null);
        this.tvTitle.setText("");
        this.tvName.setText("");
        this.tvTime.setText("");
    }

    @Override
    public void bind(int position) {
        // Clearing first means that if a getString below throws, a recycled row shows empty fields
        // rather than the previous item's values.
        clear();
        JSONObject document = this.adapter.items.get(position);
        try {
            this.tvTitle.setText(document.getString("DocumentName"));
            this.tvName.setText(document.getString("DocumentTitle"));
            this.tvTime.setText(document.getString("DatetimeUpdated"));
            // isNull is true both for a missing key and for a JSON null, so those cases get the
            // same icon as false, and getBoolean only runs on a present value.
            if(document.isNull("IsRead") || !document.getBoolean("IsRead")) {
                this.ivIcon.setImageResource(2131165375);
            }
            else {
                this.ivIcon.setImageResource(2131165374);
            }
        }
        catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
