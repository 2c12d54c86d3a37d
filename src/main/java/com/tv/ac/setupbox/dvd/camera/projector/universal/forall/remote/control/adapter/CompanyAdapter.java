/*
 * Lists company names for a selection screen. Tapping a row hides the soft keyboard and starts
 * LetsStartActivity with the type ID and image name read from SelectCompanyActivity's static
 * fields, an empty file name and the tapped company name. updateList swaps in a copy of a new list
 * and switches SelectCompanyActivity's static list and empty-state views to match. The context
 * must be an Activity, because the tap handler casts it.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.LetsStartActivity;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity.SelectCompanyActivity;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    Context context;
    ArrayList<String> companies;

    public CompanyAdapter(Context context, ArrayList<String> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the row's root element are not
        // applied.
        return new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.company_name_item, null));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View supplies the token; since it has no window,
        // hideSoftInputFromWindow then receives a null token.
        if (view == null) view = new View(activity);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder companyViewHolder, final int position) {
        companyViewHolder.nameText.setText(companies.get(position));
        companyViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard((Activity) context);

                Intent intent = new Intent(context, LetsStartActivity.class);
                intent.putExtra("id", SelectCompanyActivity.typeId);
                intent.putExtra("imagename", SelectCompanyActivity.imageName);
                intent.putExtra("filename", "");
                // position is fixed at bind time, and get(position) reads whichever list is current when
                // the row is tapped.
                intent.putExtra("name", companies.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        LinearLayout container;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.id_remotename);
            container = itemView.findViewById(R.id.mainlout);
        }
    }


    public void updateList(ArrayList<String> companies) {

        // Copies into a fresh list, so later changes to the caller's list, even when it is the
        // list this adapter was built with, do not change the rows.
        this.companies = new ArrayList<>();
        this.companies.addAll(companies);

        notifyDataSetChanged();

        // Relies on SelectCompanyActivity having assigned its static remoteList and noDataView; an
        // empty result hides the list and shows the no-data view.
        if (this.companies.size() > 0) {
            SelectCompanyActivity.remoteList.setVisibility(View.VISIBLE);
            SelectCompanyActivity.noDataView.setVisibility(View.GONE);
        } else {
            SelectCompanyActivity.remoteList.setVisibility(View.GONE);
            SelectCompanyActivity.noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
