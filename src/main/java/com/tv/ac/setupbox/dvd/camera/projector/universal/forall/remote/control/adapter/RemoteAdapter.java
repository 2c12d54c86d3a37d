/*
 * Shows remote control entries as rows, with the item's code as text and an icon found by drawable
 * name from its description. A tap stores the row index in AppUtils.selectedIndex and passes the
 * item to the OnRemoteClickListener given to the constructor, which is called directly and so must
 * not be null.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.ControlItem;

import java.util.ArrayList;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.RemoteViewHolder> {


    Context context;
    ArrayList<ControlItem> remotes;
    OnRemoteClickListener listener;

    public RemoteAdapter(Context context, ArrayList<ControlItem> remotes, OnRemoteClickListener listener) {
        this.context = context;
        this.remotes = remotes;
        this.listener = listener;
    }

    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the row root from XML are not
        // applied.
        return new RemoteViewHolder(LayoutInflater.from(context).inflate(R.layout.remote_item, null));
    }

    @Override
    public void onBindViewHolder(RemoteViewHolder remoteViewHolder, final int position) {

        ControlItem item = remotes.get(position);
        if (item.isEnabled()) {
            remoteViewHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            remoteViewHolder.downloadIcon.setVisibility(View.GONE);
        }

        remoteViewHolder.codeText.setText(item.getCode());
        // getIdentifier returns 0 when the package has no drawable with that name, so a
        // description that matches no drawable leaves the row without an icon.
        int drawableResourceId = context.getResources().getIdentifier(item.getDescription(), "drawable", context.getApplicationContext().getPackageName());
        remoteViewHolder.image.setImageResource(drawableResourceId);
        remoteViewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is set before the listener runs, so it already holds this row's
                // index during the callback.
                AppUtils.selectedIndex = position;
                listener.onRemoteClick(remotes.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class RemoteViewHolder extends RecyclerView.ViewHolder {

        TextView codeText;
        ImageView image;
        ImageView downloadIcon;
        LinearLayout row;

        public RemoteViewHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.id_remotename);
            image = itemView.findViewById(R.id.id_image);
            downloadIcon = itemView.findViewById(R.id.id_download);
            row = itemView.findViewById(R.id.rc_row);
        }
    }

    /**
     * Callback supplied to the constructor; it gets the ControlItem of each tapped row.
     */
    public interface OnRemoteClickListener {
        void onRemoteClick(ControlItem item);
    }


}
